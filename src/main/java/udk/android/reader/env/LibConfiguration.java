/*
 * Holds the reader library's process-wide settings as mutable static fields, plus helpers that
 * build storage paths from an Android Context. Every storage path hangs off getProgramDataRoot:
 * the book library, the temp and media temp folders, per-document meta folders named by a SHA-1
 * hash of the document path, the settings file and the collaboration database.
 * lookupInitializeEnvironment packs the display size and these paths into a DocumentInfo, and
 * metaDirPathForContent reads the meta root back from it. getLocalSettings lazily opens one shared
 * settings file; updateLocalSetting writes to it, and applyLocalSetting copies its values into the
 * annotation, TTS and toolbar fields. Static initializers run in textual order, so several static
 * blocks overwrite defaults declared just above them, depending on API level or locale.
 */
package udk.android.reader.env;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.view.Display;

import java.io.File;
import java.util.Locale;

import udk.android.code.KeepName;
import udk.android.reader.pdf.DocumentInfo;
import app.android.util.ConfigFile;
import app.android.util.GeometryUtil;
import app.android.util.LogUtil;
import app.android.util.SystemUtil;
import udk.android.util.enc.HexStringUtil;

/**
 * 라이브러리의 환경 설정 값을 관리하는 클래스이다.
 */

@KeepName
public class LibConfiguration {

    /**
     * Density multiplier read by dip2pixel. It stays 1 until some caller assigns it, and while it
     * is exactly 1, dip2pixel returns its input unchanged.
     */
    public static float DENSITY = 1f;

    /**
     * 라이브러리에서 사용하는 로그 레벨
     */
    public static final int USER_LOG_LEVEL_NONE = 99;
    /**
     * Levels rise with severity, from DEBUG at 20 up to FATAL at 60. NONE at 99 is greater than
     * all of them.
     */
    public static final int USER_LOG_LEVEL_FATAL = 60;
    public static final int USER_LOG_LEVEL_ERROR = 50;
    public static final int USER_LOG_LEVEL_WARN = 40;
    public static final int USER_LOG_LEVEL_INFO = 30;
    public static final int USER_LOG_LEVEL_DEBUG = 20;

    /**
     * Both this initializer and the static block right below assign NONE, so the level starts at
     * NONE until other code assigns a different value.
     */
    public static int USER_LOG_LEVEL = USER_LOG_LEVEL_NONE;

    static {
        USER_LOG_LEVEL = USER_LOG_LEVEL_NONE;
    }

    /**
     * 디버깅 테스트 환경 설정
     */
    public static boolean DEBUGCONSOLE = true;
    /**
     * !true evaluates to false, so these debug drawing and diagnostic flags start off; the
     * negation only flips the literal.
     */
    public static boolean DEBUGDRAW = !true;
    public static boolean DEBUGFLAG_NATIVE_LOOKUPED_BITMAP_BLUR = !true;
    public static boolean DEBUGFLAG_PREDRAWANNOTATION_HIGHLIGHT = !true;
    public static boolean READER_APP_CONTEXT_LIFECYCLE_OUTTER_MANAGE = false;
    public static boolean INFO_CLOSETIME_ALL_THREADS_STACK_TRACE = false;

    /** 데이터 루트 디렉토리를 PackageName 기반으로 할것인지. */
    public static boolean USE_PACKAGE_NAME_AS_PROGRAM_DATA_ROOT_NAME = true;
    // 데이터 루트로 내부 저장소(private storage)를 사용한다.
    public static boolean USE_INNER_FILEDIR_FOR_PROGRAM_DATA_ROOT = true;
    public static boolean INDEPENDENT_TEMP_DIR = true;
    /**
     * Evaluated once at class load from the running API level: true on API 11 and later, false
     * below it.
     */
    public static boolean DND_POSSIBLE = Build.VERSION.SDK_INT >= 11;

    public static boolean LQ_PRERENDER = true;
    public static boolean LQ_PRERENDER_IN_FASTOPEN = false;
    public static int LQ_PAGEIMAGE_PREPARE_WORKCOUNT_FORWARD_FROM_SHOWN = 10;
    public static int LQ_PAGEIMAGE_PREPARE_WORKCOUNT_BACKWARD_FROM_SHOWN = 5;
    /**
     * Copied from the forward count (10) when the class loads. Assigning the forward field later
     * does not update this one.
     */
    public static int LQ_PAGEIMAGE_PREPARE_COUNT_IN_MEMORY = LQ_PAGEIMAGE_PREPARE_WORKCOUNT_FORWARD_FROM_SHOWN;

    @Deprecated
    public static boolean TILE_DATA_NATIVE_MANAGE = false;
    public static boolean USE_NRDS = false;
    public static int TILE_DATA_CACHING_MAX_ZOOM_COUNT = 2;
    public static int TILE_DATA_CACHING_MAX_PAGE_COUNT = 4;
    public static boolean DUPLICATED_CACHING_ON_TILE_DATA_NATIVE_MANAGE = true;
    public static boolean PRERENDER_CURRENTPAGE_TILE = true;
    public static boolean PRERENDER_NEXTPAGE_TILE = true;

    public static boolean NATIVE_FILE_CACHING_FOR_TILE_EXTRA = true;
    public static int NATIVE_FILE_CACHING_FOR_TILE_COUNTLIMIT_PER_PAGE = 4;
    public static int NATIVE_FILE_CACHING_FOR_TILE_SIZE_FAULT_IGNORE_ADJ = 2;
    public static int FORWARD_BASIC_PAGE_FILE_CACHE = 3;

    /** 렌더링 간격(1000/60 ≈ 16ms) */
    public static final long RENDER_FRAMERATE = 16;

    /**
     * 미세한 줌 값을 조정시에 적용되는 필요 증감값에 대한 틀림 정도를 조절
     */
    public static final float ZOOM_ERROR_ENDURANCE = 100f;
    public static final float DESIRE_ZOOM_ERROR_ENDURANCE = 20f;

    public static final float ZOOM_NOT_INITED = 0.01f;
    public static final float TEXT_ZOOM_MIN = 0.7f;
    public static final float TEXT_ZOOM_MAX = 8.0f;
    public static final long DOUBLETAB_ACCEPT_TIME = 300;
    public static final long TRANSFORM_ACCEPT_TIME = 0;
    public static final float FITTING_TOLERANCE = 2.0f;
    public static final int PARAGRAPH_FITING_AVAIL_HEIGHT_DIP = 30;
    public static final boolean ADJUST_FOR_TEXTREFLOW_HONEYCOMB_BUG = true;
    public static final int NAVIGATION_HISTORY_SAVE_MAX = 100;

    /**
     * 1024 * 10 = 10240 bytes; the read buffer below uses the same size.
     */
    public static final int STREAM_OPEN_BUFFERSIZE = 1024 * 10;

    public static final int STREAM_READ_BUFFERSIZE = 1024 * 10;

    public static final boolean RENDER_FAILOVER = true;

    /**
     * Charset name passed to the SHA-1 hashing in metaDirPathForContent and to ConfigFile.save in
     * updateLocalSetting, so both the hashes and the settings file use UTF-8.
     */
    public static final String SYSTEM_CHARSET = "UTF-8";

    /**
     * Starts null and is filled from the settings file by applyLocalSetting, which passes the
     * current value as the fallback.
     */
    public static String SIGNATURE_LAST_USED_CERT_PATH;

    /**
     * Optional overrides for the data root, book and temp folders; while null, the getters below
     * build paths under the data root. The book override is used only while it exists as a
     * directory; the other two are used whenever they are non-null.
     */
    public static File REQUEST_AS_PROGRAM_DATA_ROOT = null;
    public static File REQUEST_AS_BOOK_DIR = null;
    public static File REQUEST_AS_TEMP_DIR = null;

    public static final boolean BITMAP_NATIVE_CACHING = true;

    /** 데이터 루트 디렉토리 명칭 결정 */
    public static File getProgramDataRoot(Context context) {
        // Resolves the data root without creating it. A non-null override is returned as is.
        // Otherwise the folder name is the application package name or a fixed name, placed under
        // the app's private files directory or under the external storage root. With both flags at
        // their defaults the result is <filesDir>/<packageName>.
        File programDataRoot = null;
        if (REQUEST_AS_PROGRAM_DATA_ROOT != null) {
            programDataRoot = REQUEST_AS_PROGRAM_DATA_ROOT;
        } else {
            String dataDirName;
            if (USE_PACKAGE_NAME_AS_PROGRAM_DATA_ROOT_NAME) {
                dataDirName = context.getApplicationContext().getPackageName();
            } else {
                dataDirName = "ezPDFReader";
            }
            String dataDirRoot;
            // getFilesDir is the app's private storage. The other branch puts the data on the
            // shared external storage root instead.
            if (USE_INNER_FILEDIR_FOR_PROGRAM_DATA_ROOT) {
                dataDirRoot = context.getFilesDir().getAbsolutePath();
            } else {
                dataDirRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            }

            StringBuilder dir = new StringBuilder();
            dir.append(dataDirRoot).append(File.separator).append(dataDirName);
            programDataRoot = new File(dir.toString());
        }
        return programDataRoot;
    }

    public static final int RESOURCE_VERSION = 13;

    /**
     * Returns the override only while it is an existing directory. Otherwise it falls back to
     * <root>/bookdata/library and runs mkdirs when that path is missing, which also creates any
     * missing parents, including the data root.
     */
    public static File getBookDir(Context context) {
        if (REQUEST_AS_BOOK_DIR != null && (REQUEST_AS_BOOK_DIR.exists() && REQUEST_AS_BOOK_DIR.isDirectory())) {
            return REQUEST_AS_BOOK_DIR;
        } else {
            File bookDir = new File(getProgramDataRoot(context).getAbsolutePath() + "/" + "bookdata/library");
            if (!bookDir.exists()) {
                bookDir.mkdirs();
            }
            return bookDir;
        }
    }

    /** 열람 기록 저장 경로를 리턴한다. */
    public static final String getOpenHistorySavePath(Context context) {
        // Builds <root>/bookdata/openhistory as a string and, unlike getBookDir, creates nothing
        // on disk.
        return getProgramDataRoot(context).getAbsolutePath() + "/bookdata/openhistory";
    }

    public static final int OPEN_HISTORY_LIMIT = 30;

    /**
     * Resolves the temp folder, using the non-null override first and <root>/temp otherwise, and
     * makes sure it exists before returning its absolute path. getMediaTempDir and
     * lookupInitializeEnvironment both call this, so asking for either path also creates this
     * folder.
     */
    public static String getTempDir(Context context) {
        File temp;
        if (REQUEST_AS_TEMP_DIR != null) {
            temp = REQUEST_AS_TEMP_DIR;
        } else {
            temp = new File(getProgramDataRoot(context).getAbsolutePath() + "/" + "temp");
        }
        // mkdirs runs when the path is missing or is not a directory; the same absolute path is
        // returned in every case.
        if (!temp.exists() || temp.isDirectory() == false) {
            temp.mkdirs();
        }
        return temp.getAbsolutePath();
    }

    /**
     * 데이터 루트 하위의 각 디렉토리 경로와 화면 크기를 담은 환경 정보를 생성한다.
     *
     * @param context
     * @return DocumentInfo 환경 정보
     */
    public static DocumentInfo
    lookupInitializeEnvironment(Context context) {
        // Builds a fresh DocumentInfo on every call and puts environment values into its metadata
        // setters: flags holds the display width, index the height, title the temp dir, author the
        // media temp dir, creator the resource dir, keywords the meta root, producer the fonts
        // dir, creation date the configuration path and subject the version path.
        DocumentInfo di = new DocumentInfo();
        di.setContext(context);

        int displayWidth;
        int displayHeight;

        // Pixel size of the display at the moment of the call; a later rotation or resize is not
        // reflected in this DocumentInfo.
        Display display = SystemUtil.getDisplay(context);
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();

        di.setFlags(displayWidth);
        di.setIndex(displayHeight);

        File programDataRoot = getProgramDataRoot(context);

        // Calling getTempDir and getMediaTempDir here creates both folders on disk as a side
        // effect of building the environment.
        di.setTitle(getTempDir(context));
        di.setAuthor(getMediaTempDir(context));
        di.setCreator(programDataRoot.getAbsolutePath() + "/resource");
        di.setKeywords(programDataRoot.getAbsolutePath() + "/bookdata" + "/meta");
        // Must follow setCreator, because the fonts path is built from the creator value stored
        // there: <root>/resource/Fonts.
        di.setProducer(di.getCreator() + "/Fonts");
        di.setCreationDate(programDataRoot.getAbsolutePath() + "/configuration");
        di.setSubject(programDataRoot.getAbsolutePath() + "/version");
        return di;
    }

    /**
     * Concatenating a File with a String uses the File's path text, so this gives
     * <root>/colorpicker. Nothing is created on disk.
     */
    public static File getColorPickerConfigurationFile(Context context) {
        return new File(getProgramDataRoot(context).getAbsoluteFile() + File.separator + "colorpicker");
    }

    public static final int ZOOM_MIN_DEFAULT_METHOD_WIDTHFIT = 1;
    public static final int ZOOM_MIN_DEFAULT_METHOD_HEIGHTFIT = 2;
    public static final int ZOOM_MIN_DEFAULT_METHOD_AUTOFIT_IMAGEFULL = 3;
    public static final int ZOOM_MIN_DEFAULT_METHOD_AUTOFIT_PAPERFULL = 4;

    /**
     * Default minimum-zoom method, one of the four constants above; width fit unless other code
     * changes it.
     */
    public static int ZOOM_MIN_DEFAULT_METHOD = ZOOM_MIN_DEFAULT_METHOD_WIDTHFIT;

    /**
     * Converts dip to pixels. At DENSITY 1.56, 10 dp gives 10 * 1.56 + 0.5 = 16.1, so a caller
     * that truncates to int gets 16, the nearest whole pixel. At density exactly 1 the value is
     * returned with no 0.5 added.
     */
    public static float dip2pixel(float dp) {
        if (DENSITY != 1.0f) {
            return dp * DENSITY + 0.5f;
        } else {
            return dp;
        }
    }

    /**
     * 주어진 문서 경로의 SHA1 해시로 meta 디렉토리에 대한 절대 경로를 리턴한다. 실패하면 null을 리턴한다.
     *
     * @param def
     * @param contentSrc
     */
    public static String metaDirPathForContent(DocumentInfo def, String contentSrc) {
        String rt = null;
        try {
            // contentSrc is replaced by its SHA-1 hash string, so a document's folder name does
            // not depend on the characters or length of its path, and the same path always maps to
            // the same folder.
            contentSrc = HexStringUtil.hashWithSHA1(contentSrc, LibConfiguration.SYSTEM_CHARSET);
            // Appends the hash to the keywords value, which lookupInitializeEnvironment sets to
            // <root>/bookdata/meta. The result is <root>/bookdata/meta/<hash>.
            rt = def.getKeywords() + "/" + contentSrc;
        } catch (Exception e) {
            // Any failure is only logged, and rt stays null. bookmarkPath and thumbnailPath then
            // return null as well.
            LogUtil.e(e);
        }
        return rt;
    }

    public static String getCollaborationDB(Context context) {
        // String path <root>/collaboration.db; nothing is created here.
        return getProgramDataRoot(context).getAbsolutePath() + File.separator + "collaboration.db";
    }

    public static String metaDirPathForContent(Context context, File contentSrc) {
        // Hashes the file's absolute path, so a relative File is first resolved against the
        // working directory. Each call builds a new environment, which creates the temp folders as
        // a side effect.
        return LibConfiguration.metaDirPathForContent(LibConfiguration.lookupInitializeEnvironment(context), contentSrc.getAbsolutePath());
    }

    public static String metaDirPathForContent(Context context, String contentSrc) {
        // The string is hashed exactly as given. It reaches the same folder as the File overload
        // only when it already equals that file's absolute path.
        return LibConfiguration.metaDirPathForContent(LibConfiguration.lookupInitializeEnvironment(context), contentSrc);
    }

    /**
     * 북마크 자원의 저장 경로를 리턴한다.
     *
     * @param context
     * @param contentSrc 문서 경로
     * @return
     */
    public static String bookmarkPath(Context context, String contentSrc) {
        String metaDir = metaDirPathForContent(context, contentSrc);
        // A null meta dir means hashing failed. It is passed on as null rather than used to build
        // a path.
        if (metaDir == null) {
            return null;
        }

        // Bookmarks live at <root>/bookdata/meta/<hash>/bookmark.
        return metaDir + "/bookmark";
    }

    public static String bookmarkPath(Context context, File contentFile) {
        // Same as the String overload, but keyed by the file's absolute path.
        String metaDir = metaDirPathForContent(context, contentFile);
        if (metaDir == null) {
            return null;
        }

        return metaDir + "/bookmark";
    }

    /**
     * 썸네일의 저장 경로를 리턴한다.
     *
     * @param context
     * @param contentSrc 문서 경로
     * @return
     */
    public static String thumbnailPath(Context context, String contentSrc) {
        String metaDir = metaDirPathForContent(context, contentSrc);
        if (metaDir == null) {
            return null;
        }

        // Covers live at <root>/bookdata/meta/<hash>/cover, next to the bookmark folder of the
        // same document.
        return metaDir + "/cover";
    }

    public static String thumbnailPath(Context context, File contentFile) {
        // Same null handling as the String overload, keyed by the file's absolute path.
        String metaDir = metaDirPathForContent(context, contentFile);
        if (metaDir == null) {
            return null;
        }

        return metaDir + "/cover";
    }

    /**
     * 미디어 임시파일 저장경로를 리턴한다.
     *
     * @param context
     * @return
     */
    public static String getMediaTempDir(Context context) {
        // Gives <temp>/m. getTempDir creates the temp folder first, and this subfolder is then
        // created in the same way when it is missing or is not a directory.
        File temp = new File(getTempDir(context) + File.separator + "m");
        if (!temp.exists() || temp.isDirectory() == false) {
            temp.mkdirs();
        }
        return temp.getAbsolutePath();
    }

    /**
     * 해당 book이 book library 하위 디렉토리에 존재하는지 판별한다.
     *
     * @param context
     * @param book
     * @return
     */
    public static boolean isInBookDir(Context context, File book) {
        // A substring test: true whenever the book folder's absolute path appears anywhere inside
        // the book's absolute path, including when the two are equal. The getBookDir call may
        // create the library folder as a side effect.
        if (book.getAbsolutePath().indexOf(getBookDir(context).getAbsolutePath()) >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lazily created shared settings file. It stays null while opening fails, so each later
     * getLocalSettings call tries to open it again.
     */
    private static ConfigFile localSettings = null;

    public static ConfigFile
    getLocalSettings(Context context) {
        if (localSettings == null) {
            // Settings file at <root>/settings.view; the data root itself is not created here.
            String f = getProgramDataRoot(context) + "/settings.view";
            try {
                localSettings = new ConfigFile(f, true);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        return localSettings;
    }

    /**
     * Puts one value and saves the whole file right away, so each call writes to disk. A null
     * settings file makes this a no-op, and errors are only logged.
     */
    public static void updateLocalSetting(Context context, String name, Object val) {
        ConfigFile cf = getLocalSettings(context);
        if (cf != null) {
            try {
                cf.put(name, val);
                cf.save(LibConfiguration.SYSTEM_CHARSET);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    public static void applyLocalSetting(Context context) {
        ConfigFile cf = getLocalSettings(context);
        if (cf != null) {
            // Reloads saved values into the static fields. Each read passes the field's current
            // value as the fallback, so the code defaults set at class load are what remain when
            // the file gives no value. Call this before code reads these fields, or that code sees
            // the defaults.
            SIGNATURE_LAST_USED_CERT_PATH =
                    cf.getString(SettingKeys.SIGNATURE_LAST_USED_CERT_PATH_STRING, SIGNATURE_LAST_USED_CERT_PATH);

            // The author fallback is the device name assigned when the class loaded.
            ANNOTATION_AUTHOR = cf.getString(SettingKeys.ANNOTATION_AUTHOR_STRING, ANNOTATION_AUTHOR);
            ANNOTATION_NOTE_NAME = cf.getString(SettingKeys.ANNOTATION_NOTE_NAME_STRING, ANNOTATION_NOTE_NAME);
            ANNOTATION_COLOR_HIGHLIGHT =
                    cf.getInt(SettingKeys.ANNOTATION_COLOR_HIGHLIGHT_STRING, ANNOTATION_COLOR_HIGHLIGHT);
            ANNOTATION_COLOR_UNDERLINE =
                    cf.getInt(SettingKeys.ANNOTATION_COLOR_UNDERLINE_STRING, ANNOTATION_COLOR_UNDERLINE);
            ANNOTATION_COLOR_STRIKEOUT =
                    cf.getInt(SettingKeys.ANNOTATION_COLOR_STRIKEOUT_STRING, ANNOTATION_COLOR_STRIKEOUT);

            ANNOTATION_COLOR_NOTE =
                    cf.getInt(SettingKeys.ANNOTATION_COLOR_NOTE_STRING, ANNOTATION_COLOR_NOTE);

            ANNOTATION_COLOR_FREEHAND =
                    cf.getInt(SettingKeys.ANNOTATION_COLOR_FREEHAND_STRING, ANNOTATION_COLOR_FREEHAND);

            // Border widths and font sizes are read as floats, colors as ints and toggles as
            // booleans. A value saved through updateLocalSetting under one of these keys should
            // have the matching type.
            ANNOTATION_BORDERWIDTH_FREEHAND =
                    cf.getFloat(SettingKeys.ANNOTATION_BORDERWIDTH_FREEHAND_STRING, ANNOTATION_BORDERWIDTH_FREEHAND);

            ANNOTATION_COLOR_FIGURE =
                    cf.getInt(SettingKeys.ANNOTATION_COLOR_FIGURE_STRING, ANNOTATION_COLOR_FIGURE);

            ANNOTATION_COLOR_FIGURE_INNER_EXISTS =
                    cf.getBoolean(SettingKeys.ANNOTATION_COLOR_FIGURE_INNER_EXISTS_STRING, ANNOTATION_COLOR_FIGURE_INNER_EXISTS);

            ANNOTATION_COLOR_FIGURE_INNER =
                    cf.getInt(SettingKeys.ANNOTATION_COLOR_FIGURE_INNER_STRING, ANNOTATION_COLOR_FIGURE_INNER);

            ANNOTATION_BORDERWIDTH_FIGURE =
                    cf.getFloat(SettingKeys.ANNOTATION_BORDERWIDTH_FIGURE_STRING, ANNOTATION_BORDERWIDTH_FIGURE);

            ANNOTATION_COLOR_TEXTBOX =
                    cf.getInt(SettingKeys.ANNOTATION_COLOR_TEXTBOX_STRING, ANNOTATION_COLOR_TEXTBOX);

            ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS =
                    cf.getBoolean(SettingKeys.ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS_STRING, ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS);

            ANNOTATION_COLOR_TEXTBOX_INNER =
                    cf.getInt(SettingKeys.ANNOTATION_COLOR_TEXTBOX_INNER_STRING, ANNOTATION_COLOR_TEXTBOX_INNER);

            ANNOTATION_BORDERWIDTH_TEXTBOX =
                    cf.getFloat(SettingKeys.ANNOTATION_BORDERWIDTH_TEXTBOX_STRING, ANNOTATION_BORDERWIDTH_TEXTBOX);

            ANNOTATION_FONTSIZE_TEXTBOX =
                    cf.getFloat(SettingKeys.ANNOTATION_FONTSIZE_TEXTBOX_STRING, ANNOTATION_FONTSIZE_TEXTBOX);

            // Replaces the language taken from the default locale in the static block further
            // down, with the same-field fallback rule as the others.
            TTS_LANGUAGE =
                    cf.getString(SettingKeys.TTS_LANGUAGE_STRING, TTS_LANGUAGE);

            // Toolbar expand and enable states are restored one by one, each defaulting to its
            // current field value.
            TOOLBAR_STATE_ANNOTATION_EXPAND = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ANNOTATION_EXPAND_STRING, TOOLBAR_STATE_ANNOTATION_EXPAND);

            TOOLBAR_STATE_ENABLE_SIGN = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_SIGN_STRING, TOOLBAR_STATE_ENABLE_SIGN);

            TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED_STRING, TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED);
            TOOLBAR_STATE_ENABLE_SCRAP_FREE = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_SCRAP_FREE_STRING, TOOLBAR_STATE_ENABLE_SCRAP_FREE);

            TOOLBAR_STATE_ENABLE_ANNOTATION_LIST = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_LIST_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_LIST);

            TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE);
            TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND);
            TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW);
            TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW);
            TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX);
            TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER);
            TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE);
            TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT);
            TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS);
            TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT);
            TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS);
            TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE);
            TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS);
            TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE);
            TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL);
            TOOLBAR_STATE_ENABLE_ANNOTATION_LINE = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_LINE_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_LINE);
            TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW);

            TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT);
            TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD = cf.getBoolean(SettingKeys.TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD_STRING, TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD);
        }
    }

    public static boolean NOSCROLL_MODE_PAGING_WITH_FLING = true;
    public static boolean EBOOK_MODE_PAGING_WITH_FLING = true;
    public static boolean EBOOK_MODE_PAGE_FOLDING_WITH_USER_INTERACTION = true;

    public static float ZOOM_EASING = 0.2f;
    public static final float PAGE_FOLDING_GRADIANT_AMOUNT = 20;
    public static final float PAGE_FOLDING_TOLERANCE = 1f;

    public static int THUMBVIEW_VERTICAL_SPACING_DIP = 10;
    public static int THUMBVIEW_HORIZONTAL_SPACING_DIP = 5;
    public static int THUMBVIEW_ITEM_WIDTH_DIP = 90;
    public static int THUMBVIEW_ITEM_HEIGHT_DIP = 130;
    public static int THUMBVIEW_PADDING_DIP = 2;
    /**
     * 색상은 int 값을 사용한다.(ARGB)
     */
    public static final int COLOR_32_FOR_LINK = 0x22880055;
    public static final int COLOR_32_FOR_TEXTSELECTION = 0xFF3399FF;
    public static final int SIZE_PIXEL_MAGNIFIER_BORDER = 5;

    /**
     * 문서의 페이지들을 연속보기로 보여주는 형태
     */
    public final static int CONTINUOUS_SCROLL_TYPE_NONE = 1;
    public final static int CONTINUOUS_SCROLL_TYPE_VERTICAL = 2;
    public final static int CONTINUOUS_SCROLL_TYPE_HORIZONTAL = 3;

    /**
     * Gap between pages in continuous scrolling. It adds half the remaining space only when
     * seamless is off, auto term is on and pageLocation is below pageLengthLimit: location 800,
     * limit 1000 and term 5 give (1000 - 800) / 2 + 5 = 105. In every other case, including the
     * defaults where auto is off, it returns the fixed term, 5.
     */
    public static float CONTINUOUS_SCROLL_PAGE_TERM(float pageLocation, float pageLengthLimit) {
        return (!CONTINUOUS_SCROLL_SEAMLESS && CONTINUOUS_SCROLL_PAGE_TERM_AUTO && !(pageLocation >= pageLengthLimit))
                ? ((pageLengthLimit - pageLocation) / 2 + CONTINUOUS_SCROLL_PAGE_TERM)
                : CONTINUOUS_SCROLL_PAGE_TERM;
    }

    /**
     * When true, the EX_ cache accessors below report 0. Two are exceptions: the splash maximum
     * ignores this flag, and the stream-open size becomes 200.
     */
    public static boolean OPEN_METHOD_NO_CACHING = false;
    public static boolean CACHING_PARAM_ENCRYPT_ALWAYS = true;
    public static long FILECACHE_STORAGE_FREESPACE_LIMIT_MB = 200;

    /**
     * The EX_ accessors wrap the CACHING_PARAM_ fields declared further down. Each returns its
     * field, 20000 for this count by default, or 0 when caching is switched off.
     */
    public static int EX_CACHING_PARAM_PAGE_IMAGE_CACHE_SIZE_CNT() {
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 0 : LibConfiguration.CACHING_PARAM_PAGE_IMAGE_CACHE_SIZE_CNT;
    }

    public static int EX_CACHING_PARAM_PAGE_IMAGE_CACHE_MEM_SIZE_MB() {
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 0 : LibConfiguration.CACHING_PARAM_PAGE_IMAGE_CACHE_MEM_SIZE_MB;
    }

    public static int EX_CACHING_PARAM_PAGE_IMAGE_CACHE_FILE_SIZE_MB() {
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 0 : LibConfiguration.CACHING_PARAM_PAGE_IMAGE_CACHE_FILE_SIZE_MB;
    }

    public static int EX_CACHING_PARAM_STREAM_CACHE_SIZE_CNT() {
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 0 : LibConfiguration.CACHING_PARAM_STREAM_CACHE_SIZE_CNT;
    }

    public static int EX_CACHING_PARAM_STREAM_CACHE_MEM_SIZE_MB() {
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 0 : LibConfiguration.CACHING_PARAM_STREAM_CACHE_MEM_SIZE_MB;
    }

    public static int EX_CACHING_PARAM_STREAM_CACHE_FILE_SIZE_MB() {
        // With the defaults this returns -1, the value of the stream file size field; it becomes 0
        // only when caching is off.
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 0 : LibConfiguration.CACHING_PARAM_STREAM_CACHE_FILE_SIZE_MB;
    }

    public static int EX_CACHING_PARAM_SPLASH_IMAGE_CACHE_SIZE_CNT() {
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 0 : LibConfiguration.CACHING_PARAM_SPLASH_IMAGE_CACHE_SIZE_CNT;
    }

    public static int EX_CACHING_PARAM_SPLASH_IMAGE_CACHE_MEM_SIZE_MB() {
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 0 : LibConfiguration.CACHING_PARAM_SPLASH_IMAGE_CACHE_MEM_SIZE_MB;
    }

    public static int EX_CACHING_PARAM_SPLASH_IMAGE_CACHE_FILE_SIZE_MB() {
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 0 : LibConfiguration.CACHING_PARAM_SPLASH_IMAGE_CACHE_FILE_SIZE_MB;
    }

    /**
     * Does not check OPEN_METHOD_NO_CACHING, so it returns the field's value, 200 by default,
     * whether caching is on or off.
     */
    public static int EX_CACHING_PARAM_SPLASH_IMAGE_MAX_CACHEABLE__SIZE_MB() {
        return LibConfiguration.CACHING_PARAM_SPLASH_IMAGE_MAX_CACHEABLE__SIZE_MB;
    }

    /**
     * Reversed fallback: it returns 200 when caching is off and STREAM_OPEN_CACHESIZE_MB, 100 by
     * default, otherwise.
     */
    public static int EX_STREAM_OPEN_CACHESIZE_MB() {
        return LibConfiguration.OPEN_METHOD_NO_CACHING ? 200 : LibConfiguration.STREAM_OPEN_CACHESIZE_MB;
    }

    public static boolean ACCEPT_RENDER_MODE_CHANGE = true;
    public static boolean PRELOAD_OUTLINES_AFTER_OPEN = false;

    public static boolean XFDF_EXPORTTIME_DONT_LOOKUP_ANNOTATIONS_WITH_FASTOPEN = false;
    /**
     * !false evaluates to true. Many enabled defaults in this file are written this way, so read
     * !false as true and !true as false.
     */
    public static boolean INSTANT_DELETE_EMPTY_TYPEWRITER = !false;
    public static boolean BETA_FREEHAND_DRAWING_CALLBACK_IN_DOUBLEPAGE_VIEWING = !true;
    public static boolean URL_DOWNLOAD_OPEN_CANCELABLE = true;
    public static boolean ANNOTATION_FREETEXT_BOUNDS_DECREASABLE_FOR_TEXT_FIT = true;
    public static final float ANNOTATION_FREETEXT_EXPAND_VERTICAL_ADJ = 1f;
    public static float NOZOOM_ANNOTATION_DEFAULT_ZOOMRATE = 1.3f;
    public static int ANNOTATION_LOOKUP_WIDGET_FAILOVER_COUNT = 3;
    public static long ANNOTATION_LOOKUP_WIDGET_FAILOVER_TERM = 100;
    public static boolean USE_ANNOTATION = !false;
    public static boolean USE_ANNOTATION_HANDLE = !false;
    public static boolean USE_ANNOTATION_CONTEXTMENU = !false;
    public static boolean USE_ANNOTATION_ADD_CONTEXTMENU = false;
    public static boolean USE_ANNOTATION_OPEN = !false;
    // USE_ANNOTATION_OPEN 과 함께 사용된다.
    public static boolean FORCE_USE_ANNOTATION_OPEN_FOR_FREETEXT_ANNOTATION = true;
    public static boolean FORCE_USE_ANNOTATION_OPEN_FOR_TEXT_ANNOTATION = true;
    public static boolean USE_ANNOTATION_REPLY = false;
    public static boolean USE_ANNOTATION_CREATE_HIGHLIGHT = !false;
    public static boolean USE_ANNOTATION_CREATE_UNDERLINE = !false;
    public static boolean USE_ANNOTATION_CREATE_STRIKEOUT = !false;
    public static boolean USE_ANNOTATION_CREATE_FREEHAND = !false;
    public static boolean USE_ANNOTATION_CREATE_FILEATTACHMENT = false;
    public static boolean USE_ANNOTATION_CREATE_NOTE = !false;
    public static boolean USE_ANNOTATION_CREATE_RECTANGLE = !false;
    public static boolean USE_ANNOTATION_CREATE_OVAL = !false;
    public static boolean USE_ANNOTATION_CREATE_LINE = !false;
    public static boolean USE_ANNOTATION_CREATE_TEXTBOX = !false;
    public static boolean USE_ANNOTATION_TYPEWRITER = false;
    public static boolean USE_ANNOTATION_CREATE_TYPEWRITER = false;
    public static boolean USE_ANNOTATION_CREATE_IMAGE = false;
    public static boolean USE_ANNOTATION_CREATE_IMAGE_DRAW = false;
    public static boolean USE_ANNOTATION_CREATE_AUDIO_RECORD = false;
    public static boolean USE_ANNOTATION_CONTENTS_PREVIEW = false;
    public static boolean USE_ANNOTATION_ALPHA_IN_COLORPICKER = false;

    public final static int ANNOTATION_CONTENTS_OPENTYPE_ACTIVITY = 1;
    public final static int ANNOTATION_CONTENTS_OPENTYPE_POPUP = 2;
    public final static int ANNOTATION_CONTENTS_OPENTYPE_DIALOG = 3;
    /**
     * Chooses among the three open types above; the default is the dialog type, 3.
     */
    public static int ANNOTATION_CONTENTS_OPENTYPE = ANNOTATION_CONTENTS_OPENTYPE_DIALOG;
    public static boolean USE_ANNOTATION_CONTEXTMENU_PROPERTIES = false;
    public static boolean USE_ANNOTATION_CONTEXTMENU_FLATTEN = false;
    public static boolean USE_ANNOTATION_CONTEXTMENU_CANCEL = false;
    public static boolean ANNOTATION_SELECTION_HIGHLIGHT = !false;
    public static boolean ANNOTATION_SELECTION_HIGHLIGHT_DASH = false;
    public static boolean UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_FREETEXT_ANNOTATION = true;
    public static boolean UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_INK_ANNOTATION = false;
    public static boolean UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_HIGHLIGHT_ANNOTATION = false;
    public static boolean UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_UNDERLINE_ANNOTATION = false;
    public static boolean UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_STRIKEOUT_ANNOTATION = false;
    public static boolean UNUSE_ANNOTATION_CONTENTS_PREVIEW_FOR_TEXT_ANNOTATION = false;
    public static float SIZE_DIP_ANNOTATION_CONTENTS_PREVIEW_TEXTSIZE = 10f;

    public static boolean USE_ANNOTATION_LIST_ON_TOOLBAR = false;
    public static boolean SAVE_ANNOTATION_IMMEDIATELY = false;
    public static boolean SELECT_ANNOTATION_AFTER_ADDED = !false;
    public static boolean EXPORT_ANNOTATION_CONTENTS_AS_RICHTEXT = false;
    // 기본 주석 작성자 명은 단말 이름
    public static String ANNOTATION_AUTHOR = android.os.Build.DEVICE;
    public static String ANNOTATION_FILEATTACHMENT_NAME = "Paperclip";
    /**
     * Negative decimal color values are ARGB ints whose alpha byte is 0x80 or higher, written in
     * signed form. The attachment and note colors share one value.
     */
    public static int ANNOTATION_COLOR_FILEATTACHMENT = -472214;
    public static String ANNOTATION_NOTE_NAME = "Note";
    public static int ANNOTATION_COLOR_NOTE = -472214;
    public static int ANNOTATION_COLOR_FREEHAND = 0xFF333333;
    public static float ANNOTATION_BORDERWIDTH_FREEHAND = 3.0f;
    public static int ANNOTATION_COLOR_FIGURE = 0xFFFF8800;// ORANGE
    public static boolean ANNOTATION_COLOR_FIGURE_INNER_EXISTS = false;
    /**
     * The inner fill colors default to an alpha byte of 00, and both inner-exists flags start
     * false.
     */
    public static int ANNOTATION_COLOR_FIGURE_INNER = 0x000088FF;
    public static float ANNOTATION_BORDERWIDTH_FIGURE = 3.0f;
    public static int ANNOTATION_COLOR_TEXTBOX = 0xFFFF8800;
    public static boolean ANNOTATION_COLOR_TEXTBOX_INNER_EXISTS = false;
    public static int ANNOTATION_COLOR_TEXTBOX_INNER = 0x000088FF;
    public static float ANNOTATION_BORDERWIDTH_TEXTBOX = 3.0f;
    public static float ANNOTATION_FONTSIZE_TEXTBOX = 12f;
    public static int ANNOTATION_COLOR_HIGHLIGHT = 0xFFFFFF00;
    public static int ANNOTATION_COLOR_UNDERLINE = 0xFF333333;
    public static int ANNOTATION_COLOR_STRIKEOUT = 0xFF333333;
    public static int ANNOTATION_CONTENTS_PREVIEW_LIMIT = 200;

    public static int SIZE_DIP_ANNOTATION_CONTEXTMENU_AREA_TOP_MARGIN = 0;

    public static boolean ANNOTATION_AUTHOR_EDITABLE = true;
    public static boolean ANNOTATION_AUTHOR_VISIBLE = true;
    /**
     * ARGB_8888 stores each pixel in 4 bytes with an alpha channel.
     */
    public static Bitmap.Config ANNOTATION_IMAGE_DRAW_BITMAPCONFIG = Bitmap.Config.ARGB_8888;
    public static boolean ANNOTATION_IMAGE_DRAW_USE_SPENSDK_IF_POSSIBLE = false;
    public static boolean SUPPORT_INOTE = false;
    public static boolean SUPPORT_HEBREW = true;

    public static boolean PALM_REJECTION = false;
    public static boolean PAGEMOVE_WITH_PALM_REJECTION = false;

    public static boolean ADJUST_MARKED_AREA_FOR_TEXT = false;

    public static long ANNOTATION_APPEARENCE_UPDATE_REQ_POOLING_TERM = 200;
    public static boolean PAGE_CHANGE_TRY_TIME_LOOKUP_ANNOTATION = true;
    public static boolean ANNOTATION_LIST_MENU_COLLAPSE = true;
    public static boolean USE_ANNOTATION_LIST_EXPORT = true;
    public static boolean ANNOTATION_EXPORT_FORCE_NM_GENERATION = !false;

    public static boolean ADVANCED_MULTIMEDIA_HANDLE = false;
    public static boolean MEDIA_V2 = !false;

    public static boolean USE_LINK = !false;
    public static boolean USE_DEFAULT_LINK_ACTION = !false;
    public static boolean LINK_HIGHLIGHT = !false;
    public static boolean LINK_INDICATE = !false;

    public static boolean USE_PAGE_TRANSFORM = false;
    public static boolean USE_PAGE_TRANSFORM_PUNCH = false;

    public static boolean USE_NATIVE_IMAGE_STREAM_FOR_ALPHA = true;
    public static boolean USE_NATIVE_IMAGE_STREAM_FOR_RGB = true;
    public static boolean USE_FAST_IMAGE_COMPRESS = false;

    /** Scrap */
    public static boolean USE_SCRAP = false;
    public static boolean SCRAP_MAINTAIN_HISTORY = false;
    public static int SCRAP_THUMBNAIL_SIZE = 200;
    public static boolean SCRAP_DIM_UNSCRAPED_AREA = false;
    public static int COLOR32_AREASELECTION_DRAWING_STROKE = 0xff33B5E5;
    /**
     * The stroke is opaque (alpha FF). The fill and outside fill use alpha bytes 0x44 and 0x88, so
     * they are partly transparent.
     */
    public static int COLOR32_AREASELECTION_DRAWING_FILL = 0x4433B5E5;
    public static int COLOR32_AREASELECTION_DRAWING_OUT_FILL = 0x88888888;

    /** collaboration */
    public static boolean USE_COLLABORATION = false;
    public static boolean USE_JAVASCRIPT = false;

    public static long PEN_MAX_CONTENTS_LENGTH_BYTE = 0l;
    /**
     * Measured in kilobytes, unlike the byte count just above.
     */
    public static final int SIGN_MAX_CONTENTS_LENGTH_KB = 6;
    public static boolean USE_SIGNATURE_TOOLKIT = false;
    public static boolean USE_SIGNATURE_NPKI = false;
    public static boolean USE_SIGNATURE_INNER_HANDLING = false;

    public static float OPACITY_TOOLBAR = 1f;

    /**
     * 폼 필드 관련 설정
     */
    public static boolean USE_FORM = !false;
    public static boolean FORM_RADIOFIELD_TOGGLE_ENABLE = !false;
    public static boolean FORM_PUSH_PRE_AFFECT = !false;
    public static boolean FORMDATA_XML_INCLUDE_IMAGE_BUTTON_FIELD_DATA = false;
    public static boolean ENABLE_FORMFIELD_TAP_ACTION = !false;
    public static boolean SAVE_FORMFIELD_IMMEDIATELY = false;

    public static boolean SWITCH_INNER_SURFACE_WITH_REGENERATE = !false;

    public static int COLOR_32_FORMFIELD_REQUIRED = 866994954;
    public static int COLOR_32_FORMFIELD = 856006011;
    public static boolean FIELDWORK_NEW_HANDLE = !false;
    /**
     * Default form input font path. The static block right after this field may replace it.
     */
    public static String FORM_FIELD_INPUT_FONT_PATH = android.os.Build.VERSION.SDK_INT < 14 ? "/system/fonts/DroidSansFallback.ttf" : "/system/fonts/DroidSansFallback.ttf";

    static {
        // 한국어 로케일이면 나눔고딕 글꼴을 사용한다.
        try {
            // This block must come after the field declaration: static initializers run in textual
            // order, so a block placed earlier would be overwritten by the field initializer. The
            // %Fonts%-prefixed path is set only when the default locale's language equals the
            // Korean language code. Any Throwable is swallowed and the default path is kept.
            if (Locale.KOREAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
                LibConfiguration.FORM_FIELD_INPUT_FONT_PATH = "%Fonts%/NanumGothic.ttf";
            }
        } catch (Throwable t) {
        }
    }

    public static boolean DONT_HIGHLIGHT_READ_ONLY_FIELD = !false;
    public static boolean ROUNDED_FORMAT_VALUE = false;
    public static boolean ADVANCED_FORMDATA_IMPORT_NOTIFY = !false;

    /**
     * QUIZ 관련 설정
     */
    public static boolean USE_QUIZ = !false;
    public static boolean QUIZ_CONTENTS_OPENTIME_PRE_SERVE = !false;
    public static boolean QUIZ_SAVE_TOGGLELAYER_STATE = !false;
    public static boolean QUIZ_SHOW_ANSWER_FOR_ONLY_INCORRECT = !false;
    public static boolean QUIZ_DRAWING_MARK_AS_BITMAP = !false;
    public static boolean QUIZ_DRAWING_CORRECTOPTION_AS_BITMAP = !false;

    public static boolean AUDIO_PLAY_WITH_TEXT_HIGHLIGHT = !false;
    public static boolean AUDIO_PLAY_WITH_TEXT_HIGHLIGHT_SUBTITLE_ONLY = false;
    public static boolean PROGRESSIVE_IN_AUDIO_PLAY_WITH_TEXT_HIGHLIGHT = false;
    public static int AUDIO_TEXT_HIGHLIGHT_COLOR = -16384538;
    public static boolean AUDIO_TEXT_HIGHLIGHT_AS_MULTIPLY = !false;

    public static long PROHIBIT_USER_INTERACTION_TIMEOUT = 5000;

    public static long HIGH_PRIORITY_WORKING_THAN_RENDER_TIMEOUT = 30000;

    public static boolean EDUPDF_AUTODETECT = false;

    public static boolean FAST_URL_OPEN_USE_TEMP_DOC = false;
    /**
     * 65536 bytes, which is 64 KiB per block.
     */
    public static final int FAST_URL_OPEN_BLOCK_SIZE = 65536;
    public static final boolean FAST_URL_OPEN_ONLY_FOR_SORTED = false;

    public static boolean USE_COLUMNFIT = true;
    public static float COLUMN_FITTING_PADDING = 2f;
    public static boolean COLUMN_FITTING_WITH_ROTATION = true;
    public static boolean USE_TOOLBAR_ITEM_FOR_SCROLL_LOCK_DEACTIVATE = true;

    public static boolean CONTINUOUS_SCROLL_SEAMLESS_BLOCK_PAGE_OVERSCROL_WITH_CASE_VERTICAL = !false;
    /**
     * Continuous scrolling starts non-seamless and vertical. Together with
     * CONTINUOUS_SCROLL_PAGE_TERM_AUTO, these flags decide which branch the
     * CONTINUOUS_SCROLL_PAGE_TERM method takes.
     */
    public static boolean CONTINUOUS_SCROLL_SEAMLESS = false;
    public static int CONTINUOUS_SCROLL_TYPE = CONTINUOUS_SCROLL_TYPE_VERTICAL;

    /**
     * Shares its name with the method above. Java keeps fields and methods in separate namespaces,
     * and the method returns this value in its fixed branch.
     */
    public static float CONTINUOUS_SCROLL_PAGE_TERM = 5;
    public static boolean CONTINUOUS_SCROLL_PAGE_TERM_AUTO = false;
    public static float CONTINUOUS_SCROLL_SENSITIVITY = 0.3f;
    public static boolean CONTINUOUS_SCROLL_DISABLE_WITH_COLUMNFITTING = true;

    public static boolean USE_IMAGESELECTION = false;

    public static boolean USE_TEXTSELECTION = !false;
    public static boolean USE_TEXTFUNCTION_DEFAULT_COPY = !false;

    /**
     * The pixel cursor size starts equal to the dip constant below, 16, and is set without using
     * DENSITY.
     */
    public static int SIZE_PX_CURSOR = 16;
    public static final int SIZE_DIP_CURSOR = 16;
    public static final float TEXTSELECTION_CURSOREVENT_SIZE_INCREASE_RATIO = 2f;
    public static final int TEXT_SEARCH_THREAD_PRIORITY = 2;
    public static int COLOR_32_FOR_VOICEREADING = 0x55004400;

    /** 돋보기 지원 */
    public static boolean USE_TEXTSELECTION_MAGNIFIER = false;

    public static boolean USE_EBOOK_MODE = false;
    public static boolean EBOOK_MODE_FULLPAGE_INTERACTION = true;
    public static boolean EBOOK_MODE_MAGAZINE_LAYOUT = false;
    public static boolean USE_EBOOK_DEFAULT_FRAMEWORK = true;
    public static String PAGE_CURLING_PROCESSOR_FACTORY_CLASS = null;

    public static float SIZE_DIP_MAGNIFIER_WIDTH = 200;
    public static float PAGE_FOLDING_ACTIVATE_TOLERANCE = 0f;
    public static boolean PAGE_FOLDING_FADE = !false;
    public static float PAGE_FOLDING_ACTIVATE_AREA_PERCENT = .2f;

    public static boolean NEAR_PAGE_INNER_SYNC_FOR_CALL_STATE = false;
    public static boolean USE_VIEW_MODE = false;

    public static boolean PREPARE_LAST_ZOOMED_SCREENSHOT = !false;
    public static boolean ZOOM_FOCUS_TO_VIEW_CENTER = !false;
    public static boolean CACHING_CURRENT_BASIC_ONLY = !false;
    public static boolean DONT_MEMORY_CACHE_BAGIC_IN_ZOOM = false;

    public static float TILESIZE_RATIO_FOR_DISPLAYRESOLUTION = 1f;

    public static boolean TRY_FIND_CACHED_TILE = !false;
    public static boolean NO_BLOCK_IN_NO_EBOOKMODE_BASIC_RENDER = !false;

    public static boolean FLATTEN_WAIT_NEWRENDER = false;

    public static String PDFVIEW_INNER_FACTORY_CLASS = null;

    public static boolean RENDER_WITH_SURFACEVIEW = true;

    public static boolean RENDER_WITH_PARSER_LIBRARY_MULTITHREAD = true;
    public static boolean RENDER_PAGEBOX = false;

    public static boolean PRIDICTION_LAST_ZOOMING_STATE = false;

    /* 렌더링 기준 색상 */
    public static int RENDER_DEFINITION_R = 0xFF;
    public static int RENDER_DEFINITION_G = 0xFF;
    public static int RENDER_DEFINITION_B = 0xFF;

    public static boolean DOUBLE_PAGE_VIEWING = false;
    public static boolean DOUBLE_PAGE_VIEWING_MAINTAINSTATE_BY_DOCUMENT = false;

    public static boolean USE_DOUBLE_PAGE_VIEWING = false;
    public static boolean DOUBLE_PAGE_COVER_EXISTS = true;

    public static boolean OTHERPAGE_TILEWORK = false;

    public static int DIRECT_INPUT_CURSOR_BLINK_TERM = 50;// msec
    public static boolean DIRECT_INPUT_CURSOR_BLINK = !false;

    public static boolean RENDERDATA_MAANGE_JOIN_FINALIZE = false;

    public static boolean PAGE_FOLDING_REFLECTION = false;
    public static int /** from 0 to 255 */ PAGE_FOLDING_REFLECTION_ALPHA = 40;

    public static boolean PINCH_TO_ZOOM = true;

    public static float PAGE_FOLDING_STEP1_EASING_BOOST = 2.5f;
    public static float PAGE_FOLDING_SP_STEP1_EASING = 0.05f;
    public static float PAGE_FOLDING_SP_STEP2_EASING = 0.3f;
    public static float PAGE_FOLDING_DP_STEP1_EASING = 0.05f;
    public static float PAGE_FOLDING_DP_STEP2_EASING = 0.3f;

    public static boolean TRY_RENDER2BITMAP = true;

    public static boolean NIGHTMODE = false;
    public static int NIGHTMODE_LINE_HEIGHT_PERCENT = 150;

    /* FontColor(FG-Color) */
    public static int NIGHTMODE_FONT_COLOR_R = 0xFF;
    public static int NIGHTMODE_FONT_COLOR_G = 0xFF;
    public static int NIGHTMODE_FONT_COLOR_B = 0xFF;

    /* Background-Color(BG-Color) */
    public static int NIGHTMODE_BG_COLOR_R = 0x00;
    public static int NIGHTMODE_BG_COLOR_G = 0x00;
    public static int NIGHTMODE_BG_COLOR_B = 0x00;

    public static float SMART_INTERACTION_RATIO = 0.2f;
    public static boolean LONGPRESS_WITH_RAW_EVENT = true;
    public static boolean LONGPRESSABLE_FROM_SELECTED_ANNOTATION = false;

    public static float DIP_ACCEPT_DISTANCE_HIT_ANNOTATION = 10f;

    public static boolean ENABLE_USERACTION_DOUBLETAP = false;

    public static boolean ENABLE_DIRECT_USER_INPUT = true;

    public static boolean NEW_INPUT_METHOD = false;

    public static float AVAIL_VIEW_HEIGHT_RATIO_IN_DIRECT_USER_INPUT = 0.3f;

    public static boolean USE_SMART_NAVIGATION = false;

    public static boolean USE_CONTEXTMENU_LISTENER = true;

    public static boolean GROUPING_CONTEXTMENU_ADDANNOTATION_FOR_SELECTEDTEXT = !false;

    public static int SIZE_DIP_CONTEXTMENU_TEXT = 14;
    /**
     * 0 as an RGB value is black.
     */
    public static int COLOR_RGB_CONTEXTMENU_BACKGROUND = 0;
    public static int COLOR_ARGB_CONTEXTMENU_TEXT_DEACTIVATED = 0xFFFFFFFF;
    public static int COLOR_ARGB_CONTEXTMENU_TEXT_ACTIVATED = 0xFFF7D07E;

    public static final int UIVIEW_TOOLBAR_CURRENT_ENABLE_NONE = 0;
    public static final int UIVIEW_TOOLBAR_CURRENT_ENABLE_ANNOTATION = 1;
    public static final int UIVIEW_TOOLBAR_CURRENT_ENABLE_MOD_MAX = 1;

    public static boolean USE_TOOLBAR = true;
    public static boolean TOOLBAR_ANNOTATION_DIRECT_EXPAND = true;

    public static boolean TOOLBAR_STATE_ANNOTATION_EXPAND = true;
    public static boolean TOOLBAR_STATE_ENABLE_EDIT = true;
    public static boolean TOOLBAR_STATE_ENABLE_SIGN = true;
    public static boolean TOOLBAR_STATE_ENABLE_SCRAP_RIGHTANGLED = false;
    public static boolean TOOLBAR_STATE_ENABLE_SCRAP_FREE = false;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_LIST = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_NOTE = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_FILEATTACHMENT = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_FREEHAND = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_SPEN_DRAW = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE_DRAW = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_TEXTBOX = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_TYPEWRITER = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_IMAGE = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_HIGHLIGHT_CONTINUOUS = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_STRIKEOUT_CONTINUOUS = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_UNDERLINE_CONTINUOUS = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_RECTANGLE = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_OVAL = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_LINE = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_ARROW = true;
    public static boolean TOOLBAR_STATE_ENABLE_ANNOTATION_AUDIO_RECORD = true;

    public static int SIZE_DIP_TOOLBAR = 30;
    public static int SIZE_DIP_MAIN_MENU_TEXT = 22;
    public static int COLOR_32_MENU_DEACTIVATED = 0xFF000000;
    public static int COLOR_32_MENU_ACTIVATED = 0xFF2E7663;
    public static boolean ATOOLBAR_STYLE_FLAT = true;
    /**
     * Evaluated once at class load through GeometryUtil.withAlpha.
     */
    public static int COLOR_32_ATOOLBAR_BG = GeometryUtil.withAlpha(0x230C00, 178);

    public static String TTS_LANGUAGE = "en";

    static {
        try {
            // Replaces the "en" default with the default locale's language code at class load. If
            // that throws, the Throwable is logged and "en" remains. applyLocalSetting can later
            // override the value from the settings file.
            TTS_LANGUAGE = Locale.getDefault().getLanguage();
        } catch (Throwable t) {
            LogUtil.e(t);
        }
    }

    public static int COLOR_32_HEADER_LINE = 0xFF888888;
    public static int COLOR_32_HEADER_TEXT = 0xFF888888;

    static {
        // 구형 단말(API 14 미만)에서는 흰색을 사용한다.
        if (Build.VERSION.SDK_INT < 14) {
            // This block must follow both header color fields so that it overwrites their
            // initializers on devices below API 14.
            COLOR_32_HEADER_TEXT = 0xFFFFFFFF;
            COLOR_32_HEADER_LINE = 0xFFFFFFFF;
        }
    }

    public static int SIZE_DIP_HEADER_LINE_HEIGHT = 2;

    public static int COLOR_32_BACKGROUND_LIGHT = 0xFFFFFFFF;
    public static int COLOR_32_TEXT_IN_LIGHT = 0xFF000000;

    public static int COLOR_32_TEXT_IN_BLACK = 0xFFEEEEEE;
    public static int COLOR_32_TEXT_PALE_IN_BLACK = 0xFFAAAAAA;

    public static float SIZE_TEXT_NORMAL = 12;
    public static float SIZE_TEXT_SMALL = 10;

    public static int SIZE_DIP_ICON_CHOICE = 40;
    public static int SIZE_DIP_PADDING = 5;

    public static int SIZE_DIP_ICON = 40;
    /**
     * Derived once at class load: 40 + 5 = 45. Changing SIZE_DIP_ICON later does not update it.
     */
    public static int SIZE_DIP_ICON_LARGE = SIZE_DIP_ICON + 5;

    public static final int TEXTREFLOW_VIEWTYPE_SIMPLE = 1;
    public static final int TEXTREFLOW_VIEWTYPE_ADVANCED = 2;
    public static int TEXTREFLOW_VIEWTYPE = TEXTREFLOW_VIEWTYPE_SIMPLE;

    @KeepName
    public static boolean PACKAGED_PDF_DOCUMENT_ENTRY_PREOPEN = false;
    @KeepName
    public static String PACKAGED_PDF_EXTRA_DATA = null;

    public static boolean SAVEAS_STREAM_AS_SAVEWRITE = false;

    /**
     * 타이틀바 사용여부 설정(기본 : false)
     */
    public static boolean UIVIEW_TITLEBAR_ENABLE = false;

    /**
     * 링크 실행시 항상 Confirm 메시지를 전시한다.
     */
    public static boolean UIVIEW_ALWAYS_CONFIRM_FOR_LINK_EXECUTE = true;

    public static boolean UIVIEW_CONFIRM_LINK_ACTION = true;

    public static boolean UIVIEW_CONTENTS_TEXTCOPY_ENABLE = true;

    public static boolean UIVIEW_CONTENTS_SEND_ENABLE = true;

    public static boolean UIVIEW_SUPPORT_COLORDICT = true;

    /**
     * OPEN시 최종 페이지 상태를 복원하는지 여부
     */
    public static boolean UIVIEW_OPENTIME_PAGESTATE_RESTORATION = !false;

    /**
     * Starts at the annotation value, 1, which also equals the MOD_MAX constant.
     */
    public static int UIVIEW_TOOLBAR_CURRENT_ENABLE = UIVIEW_TOOLBAR_CURRENT_ENABLE_ANNOTATION;

    /**
     * Copied from UIVIEW_TITLEBAR_ENABLE when the class loads, so it starts false. It does not
     * follow later changes to that field.
     */
    public static boolean UIVIEW_MENU_ENABLE = UIVIEW_TITLEBAR_ENABLE;

    public static final int BOOKMARK_MANAGE_MODE_EXTERNAL = 0;
    public static final int BOOKMARK_MANAGE_MODE_INTERNAL = 1;

    /**
     * Starts in internal mode, 1; the external mode is 0.
     */
    public static int BOOKMARK_MANAGE_MODE = BOOKMARK_MANAGE_MODE_INTERNAL;
    public static boolean SHINHAN_LOG = false;
    public static boolean USE_UI_NAVIGATION_MENU_PAGELAYOUT = false;
    public static boolean INDICATE_PROCESSING_EXTRACT_RESOURCE = true;
    public static boolean TRAILER_DOCID_DETECTION = true;
    public static boolean ENABLE_NOTIFICATION_BAR_ON_READER = false;
    public static int DEFAULT_BOOK_READ_DIRECTION = 9;
    public static boolean BACKGROUND_TRANSPARENT = false;
    public static int DEFAULT_BACKGROUND_COLOR_R = 0;
    public static int DEFAULT_BACKGROUND_COLOR_G = 0;
    public static int DEFAULT_BACKGROUND_COLOR_B = 0;
    public static boolean SAVE_LASTEST_READED_STATE = false;
    public static int COLOR_32_FOR_SELECTED_BOUNDS = -2000962816;
    public static int COLOR_32_FOR_SEARCH = -1996523776;
    public static int COLOR_32_FOR_OUTLINE_TEXT = 0xFFFFFFFF;

    public static int CACHING_PARAM_SPLASH_IMAGE_MAX_CACHEABLE__SIZE_MB = 200;
    /**
     * Raw caching values, read through the EX_ accessors above, which return 0 instead when
     * OPEN_METHOD_NO_CACHING is set.
     */
    public static int CACHING_PARAM_PAGE_IMAGE_CACHE_SIZE_CNT = 20000;
    public static int CACHING_PARAM_PAGE_IMAGE_CACHE_MEM_SIZE_MB = 20;
    public static int CACHING_PARAM_PAGE_IMAGE_CACHE_FILE_SIZE_MB = 1000;

    public static int CACHING_PARAM_SPLASH_IMAGE_CACHE_SIZE_CNT = 30;
    public static int CACHING_PARAM_SPLASH_IMAGE_CACHE_MEM_SIZE_MB = 20;
    public static int CACHING_PARAM_SPLASH_IMAGE_CACHE_FILE_SIZE_MB = 300;

    public static int CACHING_PARAM_STREAM_CACHE_SIZE_CNT = 60;
    public static int CACHING_PARAM_STREAM_CACHE_MEM_SIZE_MB = 100;
    /**
     * EX_CACHING_PARAM_STREAM_CACHE_FILE_SIZE_MB passes this -1 through unchanged unless caching
     * is off.
     */
    public static int CACHING_PARAM_STREAM_CACHE_FILE_SIZE_MB = -1;

    /**
     * EX_STREAM_OPEN_CACHESIZE_MB returns this only while caching is on; with caching off that
     * accessor returns 200 instead.
     */
    public static int STREAM_OPEN_CACHESIZE_MB = 100;

    public static boolean CACHING_TILE_STARTADJ = true;

    public static boolean MOVE_WHILE_TWO_FINGER_ZOOM = false;
    @Deprecated
    public static String LANGUAGE_KO = "ko";
    @Deprecated
    public static String LANGUAGE_EN = "en";
    @Deprecated
    public static String CURRENT_LANGUAGE = "en";

    /** Minimum Zoomrate */
    public static float ZOOM_MIN = 0.05f;
    /**
     * General zoom runs from ZOOM_MIN 0.05 to ZOOM_MAX 8. The text zoom constants near the top use
     * their own range, 0.7 to 8.0.
     */
    public static float ZOOM_MAX = 8;
    public static float ZOOM_SENSITIVITY = 1.0f;
    public static float ZOOM_INCREASE_RATIO_WITH_DOUBLETAB = 2;

    public static boolean USE_TTS = false;
    public static boolean USE_EXTRACT_DATA = true;

    public static boolean USE_NOVIEW_LIBRARY = true;

    public static boolean KEY_INPUT_ADVANCED_PROCESS = true;

    public static boolean KEY_INPUT_ADVANCED_DELETE = true;

    public static boolean FIELD_FORMATTING_WITH_KOREAN_STYLE = false;
}
