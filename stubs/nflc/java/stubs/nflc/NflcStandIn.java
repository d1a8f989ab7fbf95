/*
 * Stand-in for the app's native DLNA module (libnflc.so), which can't be had. It is not the real
 * module: libnflc.so built from stubs/nflc/nflc.c hands each native call of NflcInterface to the
 * same-named static method below, and this class does the work on files on disk.
 *
 * - Every subfolder of the folder named by the system property nflc.standin.servers is a remote
 *   media server; its media files are its items, served over HTTP on 127.0.0.1.
 * - "My Server", this phone's own server, holds the media under the folders the app publishes,
 *   with file:// URIs, and is listed while the DMS role is on; while it is off (Server_Off until
 *   Server_On) its items are left out of every list, count and search.
 * - nflc.standin.renderers renderers (default 1) take remote-play commands; an item of known
 *   duration stops at its end (EOS).
 * - Events reach NflcInterface's private JNI_*Callback methods from this class's own thread,
 *   never inside the call that caused them.
 * Contract: ../shared/nflc-native.md.
 */
package stubs.nflc;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class NflcStandIn {
    private static final String APP = "com.talbeza.android.nflifeconnect.";
    private static final int OK = 0, INVAL_STATE = -2, INVAL_ARG = -3, INVAL_ID = -4, SAME_SPEED = -5;
    private static final int STOP = 0, PLAY = 1, PAUSE = 2;
    private static final long EVENT_DELAY_MS = 100;
    private static final String MY_UDN = udn("nflc-standin:self");

    /** A media server: its UDN, name, root folders and (after a scan) its items. */
    static final class Server {
        final String udn;
        String name;
        final List<File> roots = new ArrayList<File>();
        List<Item> items = new ArrayList<Item>();
        int browseStatus = 3;

        Server(String udn, String name) {
            this.udn = udn;
            this.name = name;
        }
    }

    /** One media file of a server, with the fields of NflcContentInfo. */
    static final class Item {
        int id;
        int category;
        File file;
        Server server;
        String uri, title, date, duration, size, album, artist, mime, container;
        long durationMs = -1;
    }

    private static boolean dmc, dms, advertised, restricted, daemonRunning;
    private static Server myServer;
    private static List<Server> servers = new ArrayList<Server>();
    private static final Map<String, Integer> idsByPath = new HashMap<String, Integer>();
    private static final Map<Integer, Item> itemsById = new HashMap<Integer, Item>();
    private static int nextId = 1;
    private static ScheduledExecutorService events;
    private static HttpServer http;

    // the remote-play session
    private static Item playing;
    private static int playState = STOP, speed, volume = 50, remotePlayGeneration;
    private static long playStart, playOffset;

    private NflcStandIn() {}

    static String udn(String seed) {
        return "uuid:" + UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8));
    }

    /** The renderers named by nflc.standin.renderers, as {udn, name}. */
    public static String[][] renderers() {
        int count = Integer.getInteger("nflc.standin.renderers", 1);
        String[][] list = new String[Math.max(0, count)][];
        for (int k = 1; k <= list.length; k++) {
            list[k - 1] = new String[] {udn("nflc-standin:renderer:" + k), "Stand-in Renderer " + k};
        }
        return list;
    }

    // ------------------------------------------------------------------ lifecycle

    public static synchronized int JNI_nflc_Initialize(boolean isDmc, boolean isDms, boolean isDmr, Object param) {
        JNI_nflc_Finalize();
        dmc = isDmc;
        dms = isDms;
        events = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "nflc-standin-events");
            t.setDaemon(true);
            return t;
        });
        myServer = new Server(MY_UDN, "NF Life");
        servers = new ArrayList<Server>();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/content/", exchange -> {
                Item item;
                synchronized (NflcStandIn.class) {
                    item = itemsById.get(Integer.valueOf(exchange.getRequestURI().getPath().substring("/content/".length())));
                }
                if (item == null || !item.file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", item.mime);
                    exchange.sendResponseHeaders(200, item.file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(item.file.toPath(), out);
                    }
                }
                exchange.close();
            });
            http.start();
        } catch (IOException e) {
            return -100;
        }
        return OK;
    }

    public static synchronized void JNI_nflc_Finalize() {
        if (events != null) {
            events.shutdownNow();
            events = null;
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
        daemonRunning = false;
        servers = new ArrayList<Server>();
        myServer = null;
        playing = null;
        playState = STOP;
        remotePlayGeneration++;
    }

    // ------------------------------------------------------------------ My Server (DMS)

    public static synchronized int JNI_nflcServer_On() {
        advertised = true;
        return OK;
    }

    public static synchronized int JNI_nflcServer_Off() {
        advertised = false;
        return OK;
    }

    public static synchronized int JNI_nflcServer_GetInfo(Object device) {
        set(device, "_id", MY_UDN);
        set(device, "_name", myServer == null ? "NF Life" : myServer.name);
        set(device, "_iconPath", "");
        set(device, "_description", "");
        set(device, "_capability", 0);
        return OK;
    }

    public static synchronized int JNI_nflcServer_ChangeFriendlyName(String name) {
        if (name == null) {
            return INVAL_ARG;
        }
        myServer.name = name;
        return OK;
    }

    public static synchronized int JNI_nflcServerAccess_SessionRestrict(boolean restrict) {
        restricted = restrict;
        return OK;
    }

    public static synchronized int JNI_nflcServerSetup_FolderAdd(String folder) {
        if (!dms) {
            return INVAL_STATE;
        }
        File root = canonical(new File(folder));
        if (!myServer.roots.contains(root)) {
            myServer.roots.add(root);
        }
        return OK;
    }

    public static synchronized int JNI_nflcServerSetup_FolderPublish(String folder, Object userData) {
        int result = JNI_nflcServerSetup_FolderAdd(folder);
        if (result != OK) {
            return result;
        }
        scan(myServer);
        int n = myServer.items.size();
        Object param = newObject("NflcServerSetupCbParam");
        set(param, "_percent", 100);
        set(param, "_done", n);
        set(param, "_total", n);
        post("JNI_FolderPublishEventCallback", 0, 0, param);
        post("JNI_FolderPublishEventCallback", 1, 0, param);
        browseEvents(Arrays.asList(myServer));
        return OK;
    }

    // ------------------------------------------------------------------ the client daemon

    public static synchronized int JNI_nflcClientSearch_DaemonStart() {
        daemonRunning = true;
        servers = remoteServers();
        for (Server server : servers) {
            scan(server);
        }
        for (Server server : listedServers()) {
            postClient(0, deviceObject("NflcDeviceServer", server.udn, server.name));
        }
        for (String[] renderer : renderers()) {
            postClient(2, deviceObject("NflcDeviceRenderer", renderer[0], renderer[1]));
        }
        browseEvents(listedServers());
        return OK;
    }

    public static synchronized int JNI_nflcClientSearch_DaemonStop() {
        daemonRunning = false;
        return OK;
    }

    public static synchronized int JNI_nflcClientSearch_DBRefresh(String filter) {
        List<Server> before = servers;
        servers = remoteServers();
        for (Server server : listedServers()) {
            scan(server);
        }
        for (Server old : before) {
            if (find(servers, old.udn) == null) {
                postClient(1, old.udn);
            }
        }
        for (Server server : servers) {
            if (find(before, server.udn) == null) {
                postClient(0, deviceObject("NflcDeviceServer", server.udn, server.name));
            }
        }
        browseEvents(listedServers());
        return OK;
    }

    public static synchronized int JNI_nflcClientSearch_GetBrowseStatus(String udn) {
        Server server = find(listedServers(), udn);
        return server == null ? INVAL_ID : server.browseStatus;
    }

    public static synchronized int JNI_nflcClient_GetServerNum() {
        return listedServers().size();
    }

    public static synchronized int JNI_nflcClient_GetServerList(Object[] list, int size) {
        List<Server> listed = listedServers();
        int n = Math.min(Math.min(size, list.length), listed.size());
        for (int i = 0; i < n; i++) {
            fillDevice(list[i], listed.get(i).udn, listed.get(i).name);
        }
        return n;
    }

    public static synchronized int JNI_nflcClient_GetRendererNum() {
        return renderers().length;
    }

    public static synchronized int JNI_nflcClient_GetRendererList(Object[] list, int size) {
        String[][] renderers = renderers();
        int n = Math.min(Math.min(size, list.length), renderers.length);
        for (int i = 0; i < n; i++) {
            fillDevice(list[i], renderers[i][0], renderers[i][1]);
        }
        return n;
    }

    // ------------------------------------------------------------------ the content database

    /** The count of the items that match; nflc.c writes it into the caller's Integer. */
    public static synchronized int JNI_nflcClientSearch_GetContentListNum(int category, String searchKey, int searchCategory,
            String filterKey, int filterCategory, String excludeKey, int excludeCategory) {
        List<Item> matches = match(category, searchKey, searchCategory, filterKey, filterCategory, excludeKey, excludeCategory);
        return matches == null ? INVAL_ARG : matches.size();
    }

    public static synchronized int JNI_nflcClientSearch_GetContentList(int category, String searchKey, int searchCategory,
            String filterKey, int filterCategory, String excludeKey, int excludeCategory, int sort, int start, int count,
            ArrayList<Object> list) {
        List<Item> matches = match(category, searchKey, searchCategory, filterKey, filterCategory, excludeKey, excludeCategory);
        if (matches == null) {
            return INVAL_ARG;
        }
        int added = 0;
        for (int i = Math.max(0, start); i < matches.size() && added < count; i++, added++) {
            list.add(contentObject(matches.get(i)));
        }
        return added;
    }

    public static synchronized String JNI_nflcClientSearch_GetContentInfo(int id, int type) {
        Item item = itemsById.get(id);
        if (item == null) {
            return null;
        }
        switch (type) {
        case 0: return item.uri;
        case 1: return item.title;
        case 2: return item.date;
        case 3: return item.duration;
        case 4: return item.size;
        case 5: return item.album;
        case 6: return item.artist;
        case 7: return item.mime;
        case 8: return item.server.name;
        case 9: return item.server.udn;
        case 10: case 11: return "";
        case 12: return "http-get:*:" + item.mime + ":*";
        case 13: return item.container;
        default: return null;
        }
    }

    public static synchronized int JNI_nflcClientSearch_GetAlbumNum(int category, String server, String exclude) {
        return values(category, server, exclude, 5).size();
    }

    public static synchronized int JNI_nflcClientSearch_GetAlbumList(int category, String server, String exclude, Object[] list, int size) {
        return fill(values(category, server, exclude, 5), list, size, "_album");
    }

    public static synchronized int JNI_nflcClientSearch_GetArtistNum(int category, String server, String exclude) {
        return values(category, server, exclude, 6).size();
    }

    public static synchronized int JNI_nflcClientSearch_GetArtistList(int category, String server, String exclude, Object[] list, int size) {
        return fill(values(category, server, exclude, 6), list, size, "_artist");
    }

    public static synchronized int JNI_nflcClientSearch_GetContainerNum(int category, String server, String exclude) {
        return values(category, server, exclude, 13).size();
    }

    public static synchronized int JNI_nflcClientSearch_GetContainerList(int category, String server, String exclude, Object[] list, int size) {
        return fill(values(category, server, exclude, 13), list, size, "_container");
    }

    public static synchronized int JNI_nflcClientSearch_GetDateNum(int dateType, int category, String server, String exclude) {
        List<String> dates = dates(dateType, category, server, exclude);
        return dates == null ? INVAL_ARG : dates.size();
    }

    public static synchronized int JNI_nflcClientSearch_GetDateList(int dateType, int category, String server, String exclude, Object[] list, int size) {
        List<String> dates = dates(dateType, category, server, exclude);
        return dates == null ? INVAL_ARG : fill(dates, list, size, "_date");
    }

    // ------------------------------------------------------------------ remote play on a renderer

    public static synchronized int JNI_nflcClientRemotePlay_PlayStart(int id, String renderer, int mode, Object param) {
        Item item = itemsById.get(id);
        boolean known = false;
        for (String[] r : renderers()) {
            known |= r[0].equals(renderer);
        }
        if (item == null || !known) {
            return INVAL_ID;
        }
        playing = item;
        playState = PLAY;
        speed = 0;
        playOffset = 0;
        playStart = System.currentTimeMillis();
        postRemotePlay(0, null);
        watchEnd();
        return OK;
    }

    public static synchronized int JNI_nflcClientRemotePlay_Stop() {
        playState = STOP;
        postRemotePlay(1, null);
        return OK;
    }

    public static synchronized int JNI_nflcClientRemotePlay_Pause() {
        if (playState != PLAY) {
            return INVAL_STATE;
        }
        playOffset = elapsedMs();
        playState = PAUSE;
        postRemotePlay(2, null);
        return OK;
    }

    public static synchronized int JNI_nflcClientRemotePlay_Resume() {
        if (playState == STOP) {
            return INVAL_STATE;
        }
        playOffset = elapsedMs();
        playStart = System.currentTimeMillis();
        playState = PLAY;
        speed = 0;
        postRemotePlay(3, null);
        watchEnd();
        return OK;
    }

    public static synchronized int JNI_nflcClientRemotePlay_TimeSeek(int seconds) {
        if (playState == STOP) {
            return INVAL_STATE;
        }
        playOffset = Math.max(0, seconds) * 1000L;
        playStart = System.currentTimeMillis();
        postRemotePlay(4, null);
        watchEnd();
        return OK;
    }

    public static synchronized int JNI_nflcClientRemotePlay_FF(int newSpeed) {
        return changeSpeed(newSpeed, 6);
    }

    public static synchronized int JNI_nflcClientRemotePlay_FR(int newSpeed) {
        return changeSpeed(newSpeed, 7);
    }

    private static int changeSpeed(int newSpeed, int event) {
        if (playState != PLAY) {
            return INVAL_STATE;
        }
        if (newSpeed == speed) {
            return SAME_SPEED;
        }
        speed = newSpeed;
        postRemotePlay(event, null);
        return OK;
    }

    public static synchronized int JNI_nflcClientRemotePlay_GetPlayTime() {
        if (playState == STOP) {
            return INVAL_STATE;
        }
        postRemotePlay(8, Integer.valueOf((int) (elapsedMs() / 1000)));
        return OK;
    }

    public static synchronized int JNI_nflcClientRemotePlay_GetVolume() {
        postRemotePlay(10, Integer.valueOf(volume));
        return OK;
    }

    public static synchronized int JNI_nflcClientRemotePlay_SetVolume(int newVolume) {
        volume = Math.max(0, Math.min(100, newVolume));
        postRemotePlay(11, null);
        return OK;
    }

    public static synchronized int JNI_nflcClientRemotePlay_GetState() {
        return playState;
    }

    public static synchronized int JNI_nflcClientRemotePlay_Cancel() {
        remotePlayGeneration++;
        return OK;
    }

    /** What the renderer does now, for a look from outside: {state, content id, position s, volume, speed}. */
    public static synchronized int[] rendererState() {
        return new int[] {playState, playing == null ? 0 : playing.id, (int) (elapsedMs() / 1000), volume, speed};
    }

    private static long elapsedMs() {
        long ms = playState == PLAY ? playOffset + System.currentTimeMillis() - playStart : playOffset;
        return playing == null || playing.durationMs < 0 ? ms : Math.min(ms, playing.durationMs);
    }

    /** An item of known duration that has played to its end stops there with event 14 (EOS); before that, look again when it is due. */
    private static void watchEnd() {
        if (playState != PLAY || playing.durationMs < 0 || events == null) {
            return;
        }
        long left = playing.durationMs - elapsedMs();
        if (left > 0) {
            events.schedule(() -> {
                synchronized (NflcStandIn.class) {
                    watchEnd();
                }
            }, left, TimeUnit.MILLISECONDS);
        } else {
            playOffset = playing.durationMs;
            playState = STOP;
            postRemotePlay(14, null);
        }
    }

    // ------------------------------------------------------------------ the model

    private static List<Server> listedServers() {
        List<Server> listed = new ArrayList<Server>();
        if (dms && myServer != null) {
            listed.add(myServer);
        }
        listed.addAll(servers);
        return listed;
    }

    private static Server find(List<Server> list, String udn) {
        for (Server server : list) {
            if (server.udn.equals(udn)) {
                return server;
            }
        }
        return null;
    }

    /** The subfolders of nflc.standin.servers, by name. */
    private static List<Server> remoteServers() {
        List<Server> list = new ArrayList<Server>();
        String folder = System.getProperty("nflc.standin.servers");
        File[] dirs = folder == null ? null : new File(folder).listFiles(f -> f.isDirectory() && !f.isHidden());
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                File root = canonical(dir);
                Server server = new Server(udn("nflc-standin:" + root.getPath()), root.getName());
                server.roots.add(root);
                list.add(server);
            }
        }
        return list;
    }

    private static void scan(Server server) {
        List<Item> items = new ArrayList<Item>();
        for (File root : server.roots) {
            scan(server, root, root, items);
        }
        server.items = items;
    }

    private static void scan(Server server, File root, File dir, List<Item> items) {
        File[] files = dir.listFiles(f -> !f.isHidden());
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(server, root, file, items);
            } else {
                Item item = item(server, root, canonical(file));
                if (item != null) {
                    items.add(item);
                }
            }
        }
    }

    private static Item item(Server server, File root, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String[] kind = dot < 0 ? null : MEDIA.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        if (kind == null) {
            return null;
        }
        Integer id = idsByPath.get(file.getPath());
        if (id == null) {
            id = nextId++;
            idsByPath.put(file.getPath(), id);
        }
        Item item = new Item();
        item.id = id;
        item.file = file;
        item.server = server;
        item.mime = kind[0];
        item.category = Integer.parseInt(kind[1]);
        item.title = name.substring(0, dot);
        item.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date(file.lastModified()));
        item.size = Long.toString(file.length());
        File parent = file.getParentFile();
        item.container = parent.getName();
        item.album = item.category == 2 ? "" : item.container;
        File grandParent = parent.getParentFile();
        item.artist = item.category == 1 && !parent.equals(root) && grandParent != null ? grandParent.getName() : "";
        item.durationMs = kind[2] == null ? -1 : kind[2].equals("mp3") ? mp3DurationMs(file) : mp4DurationMs(file);
        item.duration = item.durationMs < 0 ? null : hmmss(item.durationMs);
        item.uri = server == myServer ? "file://" + encodePath(file.getPath())
                : "http://127.0.0.1:" + http.getAddress().getPort() + "/content/" + id;
        itemsById.put(id, item);
        return item;
    }

    /** Extension: {MIME, category (1 music, 2 movie, 3 photo), "mp4" or "mp3" where the duration is read}. */
    private static final Map<String, String[]> MEDIA = new HashMap<String, String[]>();
    static {
        String[][] table = {
            {"jpg", "image/jpeg", "3", null}, {"jpeg", "image/jpeg", "3", null}, {"png", "image/png", "3", null},
            {"mp3", "audio/mpeg", "1", "mp3"}, {"m4a", "audio/mp4", "1", "mp4"}, {"aac", "audio/vnd.dlna.adts", "1", null},
            {"wma", "audio/x-ms-wma", "1", null}, {"mp4", "video/mp4", "2", "mp4"}, {"m4v", "video/mp4", "2", "mp4"},
            {"3gp", "video/3gpp", "2", "mp4"}, {"mpg", "video/mpeg", "2", null}, {"mpeg", "video/mpeg", "2", null},
            {"ts", "video/vnd.dlna.mpeg-tts", "2", null}, {"asf", "video/x-ms-asf", "2", null}, {"wmv", "video/x-ms-wmv", "2", null},
        };
        for (String[] row : table) {
            MEDIA.put(row[0], new String[] {row[1], row[2], row[3]});
        }
    }

    /** Milliseconds from the movie header (mvhd) of an MP4-family file, or -1. */
    static long mp4DurationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long end = in.length();
            long pos = 0;
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()}, StandardCharsets.ISO_8859_1);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header) {
                    return -1;
                }
                if (type.equals("moov")) {
                    end = pos + size;
                    pos += header;
                } else if (type.equals("mvhd")) {
                    int version = in.readByte();
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                } else {
                    pos += size;
                }
            }
        } catch (IOException e) {
            return -1;
        }
        return -1;
    }

    /** MPEG-1 and MPEG-2 bit rates in kb/s by bit-rate index: layers I, II, III, then MPEG-2's layer I and layers II-III. */
    private static final int[][] MP3_BITRATES = {
        {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
        {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
        {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
        {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
        {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},
    };

    /** Milliseconds summed over the MPEG audio frames after any ID3v2 tag, or -1 where there are none. */
    static long mp3DurationMs(File file) {
        byte[] data;
        try {
            data = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return -1;
        }
        int pos = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | data[9] & 0x7F)
                    + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        double seconds = 0;
        boolean found = false;
        while (pos + 4 <= data.length) {
            int header = (data[pos] & 0xFF) << 24 | (data[pos + 1] & 0xFF) << 16 | (data[pos + 2] & 0xFF) << 8 | data[pos + 3] & 0xFF;
            int version = header >>> 19 & 3, layer = 4 - (header >>> 17 & 3), bitrateIndex = header >>> 12 & 15, rateIndex = header >>> 10 & 3;
            if ((header >>> 21 & 0x7FF) != 0x7FF || version == 1 || layer == 4 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int bitrate = MP3_BITRATES[mpeg1 ? layer - 1 : layer == 1 ? 3 : 4][bitrateIndex] * 1000;
            int sampleRate = new int[] {44100, 48000, 32000}[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int padding = header >>> 9 & 1;
            int samples = layer == 1 ? 384 : layer == 3 && !mpeg1 ? 576 : 1152;
            int length = layer == 1 ? (12 * bitrate / sampleRate + padding) * 4 : samples / 8 * bitrate / sampleRate + padding;
            seconds += (double) samples / sampleRate;
            found = true;
            pos += length;
        }
        return found ? Math.round(seconds * 1000) : -1;
    }

    /** H:MM:SS.mmm, the format of an item's duration. */
    private static String hmmss(long ms) {
        return String.format(Locale.ROOT, "%d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    private static String encodePath(String path) {
        StringBuilder out = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xFF);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "-._~/".indexOf(c) >= 0) {
                out.append(c);
            } else {
                out.append(String.format("%%%02X", b & 0xFF));
            }
        }
        return out.toString();
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }

    /** The items of every listed server that match, My Server first; null for an unknown code. */
    private static List<Item> match(int category, String searchKey, int searchCategory, String filterKey, int filterCategory,
            String excludeKey, int excludeCategory) {
        if (searchCategory < 0 || searchCategory > 6 || !Arrays.asList(0, 3, 4, 5, 7, 8).contains(filterCategory)
                || (excludeCategory != 0 && excludeCategory != 7)) {
            return null;
        }
        List<Item> result = new ArrayList<Item>();
        for (Server server : listedServers()) {
            if (server == myServer && !advertised) {
                continue;
            }
            for (Item item : server.items) {
                if ((category == 0 || item.category == category)
                        && (empty(searchKey) || searched(item, searchKey, searchCategory))
                        && (empty(filterKey) || filtered(item, filterKey, filterCategory))
                        && (empty(excludeKey) || excludeCategory != 7 || !item.server.udn.equals(excludeKey))) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    private static boolean searched(Item item, String key, int category) {
        switch (category) {
        case 0: return contains(item.title, key) || contains(item.album, key) || contains(item.artist, key);
        case 1: return contains(item.title, key);
        case 2: return item.date.startsWith(key);
        case 3: return contains(item.album, key);
        case 4: return contains(item.artist, key);
        case 5: return item.mime.startsWith(key);
        default: return key.equals(item.server.name) || key.equals(item.server.udn);
        }
    }

    private static boolean filtered(Item item, String key, int category) {
        switch (category) {
        case 3: return key.equals(item.album);
        case 4: return key.equals(item.artist);
        case 5: return item.mime.startsWith(key);
        case 7: return key.equals(item.server.udn);
        case 8: return key.equals(item.container);
        default: return true;
        }
    }

    private static boolean contains(String text, String key) {
        return text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Distinct non-empty album (5), artist (6) or container (13) values, ascending, at most 256. */
    private static List<String> values(int category, String server, String exclude, int type) {
        TreeSet<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        for (Item item : match(category, null, 0, server, 7, exclude, 7)) {
            String value = type == 5 ? item.album : type == 6 ? item.artist : item.container;
            if (!value.isEmpty()) {
                set.add(value);
            }
        }
        return cap(new ArrayList<String>(set));
    }

    /** Distinct year (0), year-month (1) or date (2) prefixes, newest first, at most 256. */
    private static List<String> dates(int dateType, int category, String server, String exclude) {
        if (dateType < 0 || dateType > 2) {
            return null;
        }
        TreeSet<String> set = new TreeSet<String>(Comparator.reverseOrder());
        for (Item item : match(category, null, 0, server, 7, exclude, 7)) {
            set.add(item.date.substring(0, new int[] {4, 7, 10}[dateType]));
        }
        return cap(new ArrayList<String>(set));
    }

    private static List<String> cap(List<String> list) {
        return list.size() > 256 ? list.subList(0, 256) : list;
    }

    private static int fill(List<String> values, Object[] list, int size, String field) {
        int n = Math.min(Math.min(size, list.length), values.size());
        for (int i = 0; i < n; i++) {
            set(list[i], field, values.get(i));
            if (field.equals("_album")) {
                set(list[i], "_albumArtUri", "");
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ the app's objects

    private static Object contentObject(Item item) {
        Object info = newObject("NflcContentInfo");
        set(info, "_id", item.id);
        set(info, "_category", item.category);
        set(info, "_uri", item.uri);
        set(info, "_title", item.title);
        set(info, "_date", item.date);
        set(info, "_duration", item.duration);
        set(info, "_size", item.size);
        set(info, "_album", item.album);
        set(info, "_albumArtUri", "");
        set(info, "_artist", item.artist);
        set(info, "_mimeType", item.mime);
        set(info, "_serverId", item.server.udn);
        set(info, "_serverName", item.server.name);
        set(info, "_thumbnailPath", "");
        set(info, "_description", "");
        set(info, "_info", "http-get:*:" + item.mime + ":*");
        set(info, "_container", item.container);
        return info;
    }

    private static Object deviceObject(String className, String udn, String name) {
        Object device = newObject(className);
        fillDevice(device, udn, name);
        return device;
    }

    private static void fillDevice(Object device, String udn, String name) {
        set(device, "_id", udn);
        set(device, "_name", name);
        set(device, "_iconPath", "");
        set(device, "_description", "");
        set(device, "_capability", 0);
    }

    private static Object newObject(String className) {
        try {
            return Class.forName(APP + className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name);
    }

    // ------------------------------------------------------------------ events

    /** 4 and 5 for each server, then 6 and 7. A server reads as being browsed between its 4 and 5. */
    private static void browseEvents(List<Server> list) {
        for (final Server server : list) {
            schedule(() -> {
                synchronized (NflcStandIn.class) {
                    server.browseStatus = 2;
                }
            }, true);
            postClient(4, server.udn);
            schedule(() -> {
                synchronized (NflcStandIn.class) {
                    server.browseStatus = 3;
                }
            }, true);
            postClient(5, server.udn);
        }
        postClient(6, null);
        postClient(7, null);
    }

    private static void postClient(int event, Object param) {
        schedule(() -> callback("JNI_ClientEventCallback", event, 0, param), true);
    }

    private static void postRemotePlay(int event, Object param) {
        final int generation = remotePlayGeneration;
        schedule(() -> {
            synchronized (NflcStandIn.class) {
                if (generation != remotePlayGeneration) {
                    return;
                }
            }
            callback("JNI_RemotePlayEventCallback", event, 0, param);
        }, false);
    }

    private static void post(String callback, int event, int error, Object param) {
        schedule(() -> callback(callback, event, error, param), false);
    }

    /** Every event waits the same delay, so they arrive in the order they were raised. */
    private static void schedule(Runnable task, boolean client) {
        if (events == null) {
            return;
        }
        events.schedule(() -> {
            synchronized (NflcStandIn.class) {
                if (client && !daemonRunning) {
                    return;
                }
            }
            task.run();
        }, EVENT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private static void callback(String name, int event, int error, Object param) {
        try {
            Method method = Class.forName(APP + "NflcInterface").getDeclaredMethod(name, int.class, int.class, Object.class, Object.class);
            method.setAccessible(true);
            try {
                method.invoke(null, event, error, null, param);
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (!(e.getCause() instanceof ConcurrentModificationException)) {
                    throw e;
                }
                method.invoke(null, event, error, null, param);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
