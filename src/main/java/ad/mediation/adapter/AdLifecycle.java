/*
 * Single teardown hook; BaseAdAdapter's release forwards to destroy.
 */
package ad.mediation.adapter;

public interface AdLifecycle {
    void destroy();
}
