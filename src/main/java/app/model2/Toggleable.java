/*
 * Contract for items that can be enabled or disabled and report selection.
 */
package app.model2;

public interface Toggleable {

    boolean isEnabled();

    void setEnabled(boolean e);

    boolean isSelected();

}
