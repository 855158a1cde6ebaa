package udk.android.setapp.params;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import udk.android.setapp.activity.SettingsActivity;

/**
 * 내용파일 표시를 위한 정보.
 */
public class ContentsViewParams implements Serializable {

    private static final long serialVersionUID = 1L;

    //====================================================================================================
    // 지역 변수.

    /**
     * 내용 파일 명 List.
     */
    private ArrayList list = null;

    /**
     * 현재 선택 한 index (default : 0)
     */
    private int index = 0;

    /**
     * 자동플레이 여부.
     */
    private boolean isAutoPlay = false;

    /**
     * 이어보기 여부.
     */
    private boolean isContinue = false;

    /**
     * 샘플 여부.
     */
    private boolean isSampleFile = false;

    /**
     * 샘플 Tag.
     */
    private String sampleTag = null;

    //==================================================
    // 내부 상수.

    /**
     * 유효하지 않은 Index.
     */
    public static final int INVALID_INDEX = -1;

    //==================================================
    // Preference.

    private static final String PREF_SHOW_CONTINUE_FILE = "pref_show_continue_file"; // 단일 쇼 이어보기 파일.
    private static final String PREF_SHOW_CONTINUE_PAGE = "pref_show_continue_page"; // 단일 쇼 이어보기 페이지.
    private static final String PREF_MULTI_SHOW_CONTINUE_FILE = "pref_multi_show_continue_file"; // 다중 쇼 이어보기 파일.
    private static final String PREF_MULTI_SHOW_CONTINUE_PAGE = "pref_multi_show_continue_page"; // 다중 쇼 이어보기 페이지.

    private static final String PREF_LAST_CONTENTT_ID = "pref_last_content_id"; // 마지막으로 본 콘텐츠 아이디.

    //====================================================================================================
    // 생성자.

    /**
     * 생성자.
     *
     * @param list        파일명 String List
     * @param index       선택된 Index
     * @param isAutoPlay  자동플레이 여부
     * @param isContinue  이어보기 여부
     * @param isSampleFile 샘플파일 여부
     * @param sampleTag 샘플파일 접근 경로
     */
    public ContentsViewParams(ArrayList list, int index, boolean isAutoPlay, boolean isContinue, boolean isSampleFile, String sampleTag) {
        this.list = list;
        this.index = index;
        this.isAutoPlay = isAutoPlay;
        this.isContinue = isContinue;
        this.isSampleFile = isSampleFile;
        this.sampleTag = sampleTag;
    }

    //====================================================================================================
    // 정보 가져오기.

    /**
     * 이어보기 파일명.
     *
     * @param context 컨텍스트.
     * @param key     파일명 / 페이지 Key.
     * @return 이어보기 파일명.
     */
    private static String getContinueFile(Context context, String key) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * 이어보기 페이지.
     *
     * @param context 컨텍스트.
     * @param key     파일명 / 페이지 Key.
     * @return 이어보기 페이지.
     */
    private int getContinuePage(Context context, String key) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * 마지막으로 본 콘텐츠 가져오기.
     *
     * @param context 컨텍스트.
     * @return 마지막으로 본 콘텐츠 이름.
     */
    public static String getLastContent(Context context) {
        return context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString(PREF_LAST_CONTENTT_ID, null);
    }

    //====================================================================================================
    // 플래그 가져오기.

    /**
     * 다중 콘텐츠 중에 해당 콘텐츠가 이어보기 콘텐츠가 맞는지 여부.
     *
     * @param context 컨텍스트.
     * @param file    파일 명.
     * @return 다중 콘텐츠 중에 해당 콘텐츠가 이어보기 콘텐츠가 맞는지 여부.
     */
    public static boolean isMultiContinueFile(Context context, String file) {
        if (!SettingsActivity.isContinueEnabled(context)) return false;

        String continueFile = getContinueFile(context, PREF_MULTI_SHOW_CONTINUE_FILE);
        if (continueFile != null && continueFile.equals(file)) return true;

        return false;
    }

    /**
     * 단일 콘텐츠 이어보기 콘텐츠 가 맞는지 여부.
     *
     * @param context 컨텍스트.
     * @param file    파일 명.
     * @return 해당 콘텐츠가 이어보기 콘텐츠가 맞는지 여부.
     */
    public static boolean isSingleContinueFile(Context context, String file) {
        if (!SettingsActivity.isContinueEnabled(context)) return false;

        String continueFile = getContinueFile(context, PREF_SHOW_CONTINUE_FILE);
        if (continueFile != null && continueFile.equals(file)) return true;

        return false;
    }

    //====================================================================================================
    // public 메소드.

    /**
     * 이어보기 Flag 초기화.
     */
    public void clearContinue() {
        isContinue = false;
    }

    /**
     * 이어보기에 대한 페이지 정보를 가져온다.
     *
     * @param context 컨텍스트.
     * @return 이어보기에 대한 페이지 정보.
     */
    public int getContinuePage(Context context) {
        if (list == null || list.isEmpty() || !SettingsActivity.isContinueEnabled(context) || !isContinue) return 1;
        if (isSinleContents()) return getContinuePage(context, PREF_SHOW_CONTINUE_PAGE);
        else return getContinuePage(context, PREF_MULTI_SHOW_CONTINUE_PAGE);
    }

    /**
     * 현재 파일의 Index를 가져온다.
     *
     * @return 현재 파일의 Index.
     */
    public int getCurrentIndex() {
        return index;
    }

    /**
     * 파일 명 List를 가져온다.
     *
     * @return 파일 명 List
     */
    public ArrayList getFileLists() {
        return list;
    }

    /**
     * 현재 선택된 파일 명을 가져온다.
     *
     * @return 현재 선택된 파일 명.
     */
    public String getFileName() {
        return (list != null && isValidIndex(index)) ? (String) list.get(index) : null;
    }

    /**
     * Index에 해당하는 파일 명을 가져온다.
     *
     * @param index 파일 명 index.
     * @return 해당 파일 명.
     */
    public String getFileName(int index) {
        return (list != null && isValidIndex(index)) ? (String) list.get(index) : null;
    }

    /**
     * 내용 파일 중 랜덤한 파일 명 하나를 가져온다.
     *
     * @return 내용 중 랜덤하게 선택된 파일 명.
     */
    public String getRandomFileName() {
        Random r = new Random();
        return (String) list.get(r.nextInt(list.size()));
    }

    /**
     * 샘플 태그를 가져온다.
     *
     * @return 샘플 태그.
     */
    public String getSampleTag() {
        return sampleTag;
    }

    /**
     * 자동 플레이 여부를 가져온다.
     *
     * @return 자동 플레이 여부.
     */
    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    /**
     * 이어보기 여부를 가져온다.
     *
     * @return 이어보기 여부.
     */
    public boolean isContinue() {
        return isContinue;
    }

    /**
     * 이어보기 대상 파일에 대한 리스트 상의 위치를 가져온다.
     *
     * @param context 컨텍스트.
     * @return 위치. (-1 : 대상파일 없음.)
     */
    public int isContinueFile(Context context) {
        if (!SettingsActivity.isContinueEnabled(context) || list == null || list.isEmpty() || !isContinue) return -1;

        int pos = 0;
        String continueFile = getContinueFile(context, (list != null && list.size() > 1) ? PREF_MULTI_SHOW_CONTINUE_FILE : PREF_SHOW_CONTINUE_FILE);
        if (!TextUtils.isEmpty(continueFile)) {
            for (Object obj : list) {
                String file = (String) obj;
                if (continueFile.equals(file))
                    return pos;
                ++pos;
            }
        }

        return -1;
    }

    /**
     * 마지막 파일이 선택되었는지 여부를 가져온다.
     *
     * @return 마지막 파일이 선택되었는지 여부.
     */
    public boolean isLastFilePlaying() {
        return (list == null || list.isEmpty() || list.size() - 1 == index) ? true : false;
    }

    /**
     * 해당 콘텐츠가 샘플 콘텐츠 여부를 가져온다.
     *
     * @return 해당 콘텐츠가 샘플 콘텐츠 여부.
     */
    public boolean isSampleFile() {
        return isSampleFile;
    }

    /**
     * 단일 컨텐츠 여부를 가져온다.
     *
     * @return 단일 컨텐츠 여부.
     */
    public boolean isSinleContents() {
        return (list.size() == 1);
    }

    /**
     * Index가 유효한지 여부를 판단한다.
     *
     * @param index 대상 Index.
     * @return Index의 유효성 여부.
     */
    public boolean isValidIndex(int index) {
        return (index >= 0 && index < list.size());
    }

    /**
     * 다음으로 선택되었음을 설정한다.
     */
    public void next() {
        if (isValidIndex(index + 1)) {
            ++index;
        }
    }

    /**
     * 이전으로 선택되었음을 설정한다.
     */
    public void previous() {
        if (isValidIndex(index - 1)) {
            --index;
        }
    }

    /**
     * 이어보기 기능을 위한 페이지 정보를 저장한다.
     *
     * @param context 컨텍스트.
     * @param page    저장할 페이지 정보.
     */
    public void saveContinuePage(Context context, int page) {
        if (list != null && !list.isEmpty()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();

            String keyFile;
            String keyPage;
            if (isSinleContents()) {
                keyFile = PREF_SHOW_CONTINUE_FILE;
                keyPage = PREF_SHOW_CONTINUE_PAGE;
            } else {
                keyFile = PREF_MULTI_SHOW_CONTINUE_FILE;
                keyPage = PREF_MULTI_SHOW_CONTINUE_PAGE;
            }

            editor.putString(keyFile, (String) list.get(index));
            editor.putInt(keyPage, page);
            editor.commit();
        }
    }

    /**
     * 자동 플레이 여부를 설정한다.
     *
     * @param isAutoPlay 자동 플레이 여부.
     */
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    /**
     * Index를 설정한다.
     *
     * @param index 설정할 Index.
     */
    public void setIndex(int index) {
        if (list != null && isValidIndex(index)) {
            this.index = index;
        }
    }

    /**
     * 마지막으로 본 콘텐츠 저장하기.
     *
     * @param context 컨텍스트.
     */
    public void setLastContent(Context context) {
        if (list != null && !list.isEmpty()) {
            SharedPreferences.Editor editor = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();

            editor.putString(PREF_LAST_CONTENTT_ID, (String) list.get(index));
            editor.commit();
        }
    }

    //====================================================================================================
}
