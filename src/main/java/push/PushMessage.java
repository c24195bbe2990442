package push;

/**
 * One push message: what the FCM payload carries (PushNotifier parses it) and what
 * PushMsgDataStore keeps in "pushmsg.db".
 */
public class PushMessage {
    public int pubId;
    public int msgType;
    public int trigCondition;
    public String trigConditionExtra;
    public int kbActive;
    public int network;
    public String startTime;
    public String endTime;
    public int trigDelay;
    public int isPull;
    public String title;
    public String subTitle;
    public String icon;
    public String img1;
    public String img2;
    public String img3;
    public String img4;
    public String img5;
    public int remindShock;
    public int remindRing;
    public int force;
    public String newsType;
    public int newsId;
    /** The intent the notification opens, as Intent.toUri; kept in the "notiIntent" column. */
    public String notiIntent;
    public int targetType;
    public String targetValue;
    public String themeKey;
    public int targetCount;
    public String position;
    public int contentCount;
    public int builtinType;
    /** The builtin "redDots" counts of a builtin type 2 message. */
    public PushMsgRedDots redDots;
}
