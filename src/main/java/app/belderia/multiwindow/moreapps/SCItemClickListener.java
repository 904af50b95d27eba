/*
 * Callback interface whose single method receives a url string on item click.
 */
package app.belderia.multiwindow.moreapps;

public interface SCItemClickListener {
    void onSCItemClick(String url);
}
