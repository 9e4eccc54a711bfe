/*
 * Callbacks for two share actions, each given a type string and a position.
 */
package interfaces;

public interface ShareInterface {

    public void onShareClick(String type, int pos);
    public void onShareLinkClick(String type, int pos);

}
