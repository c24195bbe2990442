/*
 * Holds a start time taken at construction and a count starting at zero.
 */
package timing;

public class Stopwatch{
	private long startTime = System.currentTimeMillis();
	private int count = 0;
}
