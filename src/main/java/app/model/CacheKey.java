/*
 * Serializable key that identifies a cached entry by source id, tag and label, and carries group,
 * version, state and flags alongside. equals and hashCode use only sourceId, tag and label.
 * Changing version, state or flags through the setters therefore never moves a key within a
 * hash-based collection.
 */
package app.model;

import java.io.Serializable;
import java.util.Objects;

class CacheKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int      sourceId;
    private final int      group;
    private final String   tag;
    private final String   label;
    /**
     * version and state are volatile, so a write on one thread is seen by later reads through the
     * getters on other threads; flags is not volatile.
     */
    private volatile int   version;
    private volatile int   state;
    private      int      flags;

    public CacheKey(int sourceId, int group, int flags, int version,
                    String tag, int state, String label) {
        this.sourceId = sourceId;
        this.group = group;
        this.flags = flags;
        this.version = version;
        this.tag = tag;
        this.state = state;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof CacheKey) {
            CacheKey other = (CacheKey) obj;
            // Equality requires this key's tag and label to be non-null, so a key with either one
            // null equals no key, itself included.
            return tag != null && label != null
                    && sourceId == other.sourceId
                    && tag.equals(other.tag)
                    && label.equals(other.label);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, so equal keys share a hash; group is
        // ignored by both.
        return Objects.hash(sourceId, tag, label);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getGroup() {
        return group;
    }
}
