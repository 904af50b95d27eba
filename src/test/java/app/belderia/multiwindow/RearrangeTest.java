/*
 * Checks SelectedAppsAdapter.mode on lists labelled A to D by comparing the concatenated labels
 * after each move.
 */
package app.belderia.multiwindow;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

/** SelectedAppsAdapter.mode and moveEle, with the examples of its comment. */
public class RearrangeTest {

	private static ArrayList<ApplicationInformation> apps(String... labels) {
		ArrayList<ApplicationInformation> list = new ArrayList<ApplicationInformation>();
		for (String label : labels) {
			ApplicationInformation info = new ApplicationInformation();
			info.AppLabel = label;
			list.add(info);
		}
		return list;
	}

	private static String order(ArrayList<ApplicationInformation> list) {
		StringBuilder order = new StringBuilder();
		for (ApplicationInformation info : list) {
			order.append(info.AppLabel);
		}
		return order.toString();
	}

	@Test
	public void movesAboveOrBelowInEitherDirection() {
		ArrayList<ApplicationInformation> list = apps("A", "B", "C", "D");
		// Index 0 ABOVE index 3: A leaves the front and lands just before D, giving BCAD.
		SelectedAppsAdapter.mode(list, 0, 3, SelectedAppsAdapter.ABOVE);
		assertEquals("BCAD", order(list));
		list = apps("A", "B", "C", "D");
		// Moving D BELOW B puts it straight after B.
		SelectedAppsAdapter.mode(list, 3, 1, SelectedAppsAdapter.BELOW);
		assertEquals("ABDC", order(list));
		list = apps("A", "B", "C", "D");
		SelectedAppsAdapter.mode(list, 0, 2, SelectedAppsAdapter.BELOW);
		assertEquals("BCAD", order(list));
		// Continues on BCAD: D jumps to the front.
		SelectedAppsAdapter.mode(list, 3, 0, SelectedAppsAdapter.ABOVE);
		assertEquals("DBCA", order(list));
		// The same source and target leave the order unchanged.
		SelectedAppsAdapter.mode(list, 2, 2, SelectedAppsAdapter.ABOVE);
		assertEquals("DBCA", order(list));
	}
}
