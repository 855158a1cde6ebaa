package udk.android.setapp.params;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import udk.android.reader.lib.PdfReader;
import udk.android.setapp.AppConfig;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;

/**
 * 검색 결과로 사용될 Model.
 */
public final class SearchResults {

    //====================================================================================================
    // 지역 변수.

    /**
     * 현재 항목의 Index.
     */
    private int index = 0;

    /**
     * 검색 결과 항목 List.
     */
    private ArrayList entries = new ArrayList();

    //====================================================================================================
    // 생성자.

    /**
     * 생성자.
     */
    public SearchResults(Context context, ContentsViewParams params) {
        loadEntries(context, params);
        reset();
    }

    //====================================================================================================
    // 내부 메소드.

    /**
     * 검색 결과 Entry Load.
     */
    private void loadEntries(Context context, ContentsViewParams params) {
        if (params == null) return;

        for (Object obj : params.getFileLists()) {
            String contentsFileName = (String) obj;

            try {
                PdfReader.prepare();

                // 파일 open Try.
                boolean isOpenSuccess = (AppConfig.useAssets) ? PdfReader.openStream(context, context.getAssets().open(contentsFileName)) : PdfReader.openFile(context, contentsFileName);
                if (!isOpenSuccess) {
                    LogUtil.d("Open Fail!!");
                    continue;
                }

                // 중복 여부 판별을 위한 중복데이터 List 생성.
                ArrayList duplicationSet = new ArrayList();

                // 파일 Open 성공.
                for (int page = 1; page <= PdfReader.getPageCount(); ++page) {
                    List re = PdfReader.getTextKeys(page);

                    // 텍스트 레이어 있는 경우 처리.
                    if (ValueChecker.hasItems(re)) {
                        for (Object arrObj : re) {
                            String key = (String) arrObj;

                            String text = PdfReader.getText(page, key);

                            // 페이지 스트링 데이터 정제.
                            if (!TextUtils.isEmpty(text)) {
                                text = text.replaceAll("[^\uac00-\ud7a3xfe0-9a-zA-Z\\s]", "");
                            }

                            // 공백으로 fi 붙어 있는경우 공백 잘라내는 처리.
                            if (!TextUtils.isEmpty(text)) {
                                Pattern fiPattern = Pattern.compile("[Ff]([Ff]|[Ll]|[Ii])\\s");
                                Matcher fiMatcher = fiPattern.matcher(text);
                                if (fiMatcher.find()) {
                                    String matchedString = fiMatcher.group(0);
                                    text = text.replaceAll(matchedString, matchedString.trim());
                                }
                            }

                            RectF bound = PdfReader.getTextBounds(page, key);

                            if (!TextUtils.isEmpty(text)) {
                                // 중복이 존재하지 않는 경우만 삽입(고유 항목).
                                if (!duplicationSet.contains(text.toLowerCase())) {
                                    duplicationSet.add(text.toLowerCase());
                                    entries.add(new SearchHit(this, contentsFileName, page, text, key, bound));
                                }
                            }
                        }
                    }
                }
                PdfReader.close();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
    }

    //====================================================================================================
    // public 메소드.

    /**
     * Index 초기화 및 내용 shuffle.
     */
    public final void reset() {
        index = 0;
        if (entries != null) Collections.shuffle(entries);
    }

    /**
     * 검색 제시어를 가져온다.
     * 전체 리스트에서 현재 항목을 포함한 최대 6개 항목을 가져온다.
     *
     * @return 전체 리스트에서 현재 항목을 포함한 최대 6개 항목.
     */
    public final ArrayList getSuggestions() {
        final int MAX_SUGGESTION_SIZE = 6;
        ArrayList suggestions = new ArrayList();
        suggestions.add(getCurrent().text);

        ArrayList clone = new ArrayList(entries);
        Collections.shuffle(clone);

        for (int i = 0; i < clone.size(); ++i) {
            if (suggestions.size() == MAX_SUGGESTION_SIZE) break;
            SearchHit hit = (SearchHit) clone.get(i);
            if (hit != null && !suggestions.contains(hit.text)) {
                suggestions.add(hit.text);
            }
        }

        return suggestions;
    }

    /**
     * 현재 항목이 마지막 항목이거나 10번째 항목인지 판별한다.
     *
     * @return 더 이상 진행할 항목이 없는지 여부.
     */
    public final boolean isExhausted() {
        return (entries != null && entries.size() > 0 && (index >= entries.size() - 1 || index >= 9)) ? true : false;
    }

    /**
     * 현재 항목 가져오기.
     *
     * @return 현재 항목.
     */
    public final SearchHit getCurrent() {
        return (entries == null) ? null : (SearchHit) entries.get(index);
    }

    /**
     * Empty 여부 판별.
     *
     * @return Empty 여부.
     */
    public final boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * 현재 항목 Index 증가.
     * 더 이상 진행할 항목이 없으면 현재 index를 유지한다.
     */
    public final void advance() {
        if (!isExhausted()) ++index;
    }

    /**
     * 검색 결과 개수 가져오기.
     * 최대 갯수는 10개로 제한한다.
     *
     * @return 검색 결과 개수.
     */
    public final int getCount() {
        if (entries == null) return 0;
        else {
            int size = entries.size();
            return (size > 10) ? 10 : size;
        }
    }

    /**
     * 현재 항목 Index 가져오기.
     *
     * @return 현재 항목 Index.
     */
    public final int getIndex() {
        return index;
    }

    //====================================================================================================
}
