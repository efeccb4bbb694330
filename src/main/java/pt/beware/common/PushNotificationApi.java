package pt.beware.common;

/** The push notifications' API, sharing the client and setup of the API it is made from. */
public class PushNotificationApi extends BewareApi {

    public PushNotificationApi(BewareApi api) {
        super(api);
    }
}
