// Stand-in for the ad mediation SDK (not served anywhere): what its configs, slots and options share;
// each builder keeps what it is given.
package com.bytedance.msdk.api.v2;

import java.util.HashMap;
import java.util.Map;

public class GMOption {
    public final Map<String, Object> kept = new HashMap<>();

    public static class Builder<B extends Builder<B, T>, T extends GMOption> {
        private final T option;

        protected Builder(T option) {
            this.option = option;
        }

        @SuppressWarnings("unchecked")
        protected B keep(String name, Object value) {
            option.kept.put(name, value);
            return (B) this;
        }

        public T build() {
            return option;
        }
    }
}
