/*
 * Mutable holder pairing an enabled flag with a count, both directly assignable.
 */
package agent;

public class CounterState {
	public boolean enabled = false;
	public int count = 0;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
