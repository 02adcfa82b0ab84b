// Stand-in for @react-native-firebase/messaging's service (served only on npm): Firebase's messaging service, with no JavaScript to hand messages to.
package io.invertase.firebase.messaging;

import com.google.firebase.messaging.FirebaseMessagingService;

public class ReactNativeFirebaseMessagingService extends FirebaseMessagingService {}
