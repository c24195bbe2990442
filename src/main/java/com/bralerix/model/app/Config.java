package com.bralerix.model.app;

/** A piece of configuration from remote config that may be missing or unusable. */
public interface Config {

    /** Whether the configuration holds what its users need. */
    boolean isValidConfig();
}
