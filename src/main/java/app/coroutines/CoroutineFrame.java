/*
 * Abstract base that adds nothing to CoroutineIntrinsics and inherits its suspended-marker
 * accessor.
 */
package app.coroutines;

public abstract class CoroutineFrame extends CoroutineIntrinsics {

}
