package standin;

import com.google.gson.JsonObject;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.xdata.form.FillableForm;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The IM server's own XMPP account (data.json "imSystemUserId", registered on prosody like the IM users, password
 * md5 of its id): it sends the server's messages, a ChatMessage JSON body each, to a user (type chat) or into a group
 * room (type groupchat, as occupant of the room). On connecting it makes every room of the data usable on prosody:
 * joined, and when it is new, configured (name, persistent), which also unlocks it. The XMPP server comes from the
 * settings xmpp.host, xmpp.port, xmpp.domain (as the app's AppConfig reads them). All work is done in order on one
 * thread of its own; it connects at start and again when a send finds no connection, and only logs failures, so
 * the stand-in answers HTTP whether prosody runs or not.
 */
final class XmppSender {
    private final Data data;
    private final String host = System.getProperty("xmpp.host", "localhost");
    private final int port = Integer.parseInt(System.getProperty("xmpp.port", "5299"));
    private final String domain = System.getProperty("xmpp.domain", "im.campus.example");
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "standin-xmpp");
        t.setDaemon(true);
        return t;
    });
    private XMPPTCPConnection connection;

    XmppSender(Data data) {
        this.data = data;
    }

    /** Connects and makes the data's rooms (in the background). */
    void start() {
        worker.execute(() -> {
            try {
                connection();
            } catch (Exception e) {
                System.err.println("standin: xmpp: " + e);
            }
        });
    }

    /** A message to the user toUserId (type chat); body is the ChatMessage JSON, packetId and timeSend added when missing. */
    void send(String toUserId, JsonObject body) {
        send(toUserId + "@" + domain, Message.Type.chat, body);
    }

    /** A message into the room roomJid (type groupchat), the body as for send. */
    void sendToRoom(String roomJid, JsonObject body) {
        send(roomJid + "@conference." + domain, Message.Type.groupchat, body);
    }

    void close() {
        worker.execute(() -> {
            if (connection != null) {
                connection.disconnect();
            }
        });
        worker.shutdown();
    }

    private void send(String to, Message.Type type, JsonObject body) {
        if (!body.has("packetId")) {
            body.addProperty("packetId", UUID.randomUUID().toString().replace("-", ""));
        }
        if (!body.has("timeSend")) {
            body.addProperty("timeSend", System.currentTimeMillis() / 1000);
        }
        String text = StandInServer.GSON.toJson(body);
        worker.execute(() -> {
            try {
                XMPPTCPConnection c = connection();
                EntityBareJid jid = JidCreate.entityBareFrom(to);
                if (type == Message.Type.groupchat) {
                    room(c, jid.getLocalpart().toString());
                }
                c.sendStanza(StanzaBuilder.buildMessage(body.get("packetId").getAsString())
                        .to(jid).ofType(type).setBody(text).build());
            } catch (Exception e) {
                System.err.println("standin: xmpp: " + type + " to " + to + " not sent: " + e);
            }
        });
    }

    /** The logged-in connection; a new one joins every room of the data. */
    private XMPPTCPConnection connection() throws Exception {
        if (connection != null && connection.isAuthenticated()) {
            return connection;
        }
        if (connection != null) {
            connection.disconnect();
        }
        String account = data.systemUserId;
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(domain).setHostAddress(InetAddress.getByName(host)).setPort(port)
                .setSecurityMode(SecurityMode.disabled).setUsernameAndPassword(account, Data.md5(account))
                .setResource("standin").build());
        connection.connect().login();
        List<String> jids = new ArrayList<>();
        synchronized (data) {
            for (JsonObject r : data.rooms) {
                jids.add(Data.text(r, "jid"));
            }
        }
        for (String jid : jids) {
            try {
                room(connection, jid);
            } catch (Exception e) {
                System.err.println("standin: xmpp: room " + jid + ": " + e);
            }
        }
        return connection;
    }

    /** Joins the room (without its history); a room new on prosody gets the data's name and is made persistent. */
    private void room(XMPPTCPConnection c, String roomJid) throws Exception {
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(c)
                .getMultiUserChat(JidCreate.entityBareFrom(roomJid + "@conference." + domain));
        if (muc.isJoined()) {
            return;
        }
        if (muc.createOrJoin(muc.getEnterConfigurationBuilder(Resourcepart.from(data.systemUserId))
                .requestNoHistory().build()) != null) {
            String name = roomJid;
            synchronized (data) {
                for (JsonObject r : data.rooms) {
                    if (roomJid.equals(Data.text(r, "jid"))) {
                        name = Data.text(r, "name");
                    }
                }
            }
            FillableForm form = muc.getConfigurationForm().getFillableForm();
            form.setAnswer("muc#roomconfig_roomname", name);
            form.setAnswer("muc#roomconfig_persistentroom", true);
            muc.sendConfigurationForm(form);
        }
    }
}
