package app.belderia.multiwindow.moreapps;

/**
 * One entry of the lists in Apis.
 */
public class MoreHolder {
}
