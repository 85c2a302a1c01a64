/*
 * Immutable event-bus settings holding one boolean. Every constructor ends in the single-argument
 * one, and equals, hashCode and toString all derive from that flag alone.
 */
package ce.eventbus;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EvtBusConfig {

    /**
     * 设置事件是否会在被观察后自动清除
     */
    public final boolean autoClearEvt;

    public EvtBusConfig(boolean autoClearEvt) {
        this.autoClearEvt = autoClearEvt;
    }

    public EvtBusConfig() {
        // Mask 1 sets bit 0, so the synthetic constructor ignores the passed false and applies the
        // default, which is also false.
        this(false, 1, null);
    }

    public final boolean getAutoClearEvt() {
        return this.autoClearEvt;
    }

    // Kotlin default-arguments constructor: bit 0 of the mask selects the default value
    public EvtBusConfig(boolean autoClearEvt, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : autoClearEvt);
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once. Otherwise only another EvtBusConfig with the
        // same flag counts as equal, and null fails the instanceof check.
        if(this != o) {
            if(o instanceof EvtBusConfig) {
                EvtBusConfig other = (EvtBusConfig)o;
                if(this.autoClearEvt == other.autoClearEvt) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        boolean value = this.autoClearEvt;
        int hash;
        // Maps true to 1 and false to 0, so equal configs share a hash.
        if(value) {
            hash = 1;
        } else {
            hash = 0;
        }
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("EvtBusConfig");
        builder.append('(');
        builder.append("autoClearEvt=").append(this.autoClearEvt);
        builder.append(')');
        return builder.toString();
    }
}
