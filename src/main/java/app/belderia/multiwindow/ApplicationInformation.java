/*
 * Mutable holder with public fields: the bar sets label and package, and launches update both
 * counters.
 */
package app.belderia.multiwindow;

/**
 * One launchable app in the bar's panel, with its usage counters: no_used counts launches and
 * rec_used counts launches of other apps since this one was last launched.
 */
public class ApplicationInformation {
	public String AppLabel;
	public String PackageName;
	public int no_used;
	public int rec_used;
}
