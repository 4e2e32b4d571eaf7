// Stand-in for Firebase Cloud Messaging (a push service): records the topics the app subscribes to and gives the device's token.
package anywheresoftware.b4a.objects;

import java.util.LinkedHashSet;
import java.util.UUID;

public class FirebaseNotificationsService {
    /** The topics this device is subscribed to. */
    public static final LinkedHashSet<String> topics = new LinkedHashSet<>();
    /**
     * A random hex string made once per process, while Firebase Cloud Messaging gets the device's
     * token from its servers.
     */
    private static final String token = UUID.randomUUID().toString().replace("-", "");

    public static class FirebaseMessageWrapper {
        private String eventName;

        public void Initialize(String eventName) {
            this.eventName = eventName;
        }

        public void SubscribeToTopic(String topic) {
            topics.add(topic);
        }

        public String getToken() {
            return token;
        }
    }
}
