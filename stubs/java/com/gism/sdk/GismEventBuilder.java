// Stand-in for the UC (Gism) ad-attribution SDK's event builders (com.gism.sdk.GismEventBuilder), which cannot be had here.
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Factories for the three events the game sends; each builder collects the values into a {@link GismEvent}.
 */
public class GismEventBuilder {

    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    public static PayEventBuilder onPayEvent() {
        return new PayEventBuilder();
    }

    public static UpgradeEventBuilder onUpgradeEvent() {
        return new UpgradeEventBuilder();
    }

    /** An event by name with its values in the order they were set, e.g. "pay{payAmount=6.0, isPaySuccess=true}". */
    public static class GismEvent {
        public final String name;
        public final Map<String, Object> values = new LinkedHashMap<>();

        GismEvent(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name + values;
        }
    }

    public static class RegisterEventBuilder {
        private final GismEvent event = new GismEvent("register");

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            event.values.put("isRegisterSuccess", success);
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            event.values.put("registerType", type);
            return this;
        }

        public GismEvent build() {
            return event;
        }
    }

    public static class PayEventBuilder {
        private final GismEvent event = new GismEvent("pay");

        public PayEventBuilder payAmount(float amount) {
            event.values.put("payAmount", amount);
            return this;
        }

        public PayEventBuilder isPaySuccess(boolean success) {
            event.values.put("isPaySuccess", success);
            return this;
        }

        public GismEvent build() {
            return event;
        }
    }

    public static class UpgradeEventBuilder {
        private final GismEvent event = new GismEvent("upgrade");

        public UpgradeEventBuilder level(int level) {
            event.values.put("level", level);
            return this;
        }

        public GismEvent build() {
            return event;
        }
    }
}
