/*
 * Builds a model of quiz questions from a PDF's form fields, then checks, scores, resets and fills
 * in answers and toggles quiz annotations. buildQuizGroups groups fields that carry the quiz name
 * prefix into Quiz objects. Each Quiz holds QuizItems (a question button plus one or more answer
 * fields) and an optional score field, and the list is cached under the document's current-state
 * id. The other public methods all start from that list. The answer key is the question button's
 * export value, with parts joined by '^'. Grading attaches AnnotationInfo marks to annotations,
 * which are then handed to the annotation service as groups.
 */
package udk.android.reader.pdf.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationGroup;
import udk.android.reader.pdf.annotation.AnnotationInfo;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.ButtonAnnotation;
import udk.android.reader.pdf.annotation.ComboBoxAnnotation;
import udk.android.reader.pdf.annotation.PlainFormAnnotation;
import udk.android.reader.pdf.annotation.Square;
import udk.android.reader.pdf.form.ButtonField;
import udk.android.reader.pdf.form.ComboField;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.FormService;
import udk.android.reader.pdf.form.LineOption;
import udk.android.reader.pdf.form.RadioField;
import udk.android.reader.pdf.form.TextField;
import udk.android.reader.pdf.selection.RectangleSelection;
import udk.android.reader.resource.ResourceStrings;
import udk.android.tts.TtsManager;
import com.draledex.commonlib.util.RegexUtil;
import app.android.util.ValueChecker;

public final class QuizManager {
    private PDF pdf;
    private FormService formService;

    /**
     * Annotation a line drag is working on. It is set by setCurrentAnnotation, moved by
     * dragLineEndpoint and cleared by endLineDrag, so those calls are expected in that order.
     */
    private Annotation currentAnnotation;

    /**
     * Result of the last full buildQuizGroups run. It is reused only while cacheKey still equals
     * the document's current-state id.
     */
    private List quizzes;
    private String cacheKey;

    /**
     * Cache for getLineAnnotationsInPage, keyed by the quiz list's hashCode and the page index,
     * for example "4711@3" for page 3.
     */
    private List lineAnnotations;
    private String lineAnnotationsKey;

    // -----------------------------------------------------

    public QuizManager(PDF pdf) {
        this.pdf = pdf;
        // The form service is fetched once here and reused by every lookup and value change below.
        formService = this.pdf.getFormService();
    }

    /**
     * QA field names start with this same prefix too, so this test alone does not tell the two
     * kinds apart; buildQuizGroups also checks isQaField.
     */
    private static boolean isQuizField(FormFieldNode field) {
        return field.getName().startsWith("EZPDFTEST_");
    }

    private static boolean isQaField(FormFieldNode field) {
        return field.getName().startsWith("EZPDFTEST_QA_");
    }

    public static boolean isQuestionField(FormFieldNode field) {
        // Question buttons are the quiz fields whose names end in ".Q", for example the prefix
        // followed by "G1.3.Q".
        return isQuizField(field) && field.getName().endsWith(".Q");
    }

    public static boolean isAnswerField(FormFieldNode field) {
        // Accepts a plain ".A" ending or a multi-part form such as "G1.3.A.2", so one question can
        // own several answer fields.
        return isQuizField(field) && (field.getName().endsWith(".A") || RegexUtil.testInclude(field.getName(), "\\.A\\..+$"));
    }

    public static boolean isScoreField(FormFieldNode field) {
        // A score field must also be a TextField, because scoreGroup and clearScore write its
        // text.
        return isQuizField(field) && (field instanceof TextField) && field.getName().endsWith(".SCORE");
    }

    /**
     * Reduces a field name to its item name. For the prefix plus "G1.3.A.2", removing the prefix
     * gives "G1.3.A.2", the ".Q"/".A" step leaves it unchanged, and the ".A.<rest>" step yields
     * "G1.3". String.replace removes every occurrence of the prefix, not only a leading one.
     */
    private static String getQuizGroupName(FormFieldNode field) {
        String name = field.getName();
        name = name.replace("EZPDFTEST_", "");
        name = name.replaceAll("\\.[QA]$", "");
        name = name.replaceAll("\\.A\\..+$", "");
        return name;
    }

    /**
     * Same reduction as getQuizGroupName but strips the longer QA prefix, so QA fields get item
     * names without the "QA_" remainder.
     */
    private static String getQaGroupName(FormFieldNode field) {
        String name = field.getName();
        name = name.replace("EZPDFTEST_QA_", "");
        name = name.replaceAll("\\.[QA]$", "");
        name = name.replaceAll("\\.A\\..+$", "");
        return name;
    }

    /**
     * Returns the question button's export value. The rest of the class treats it as the answer
     * key, with multi-part answers separated by '^'.
     */
    private String getSelectedValue(QuizItem item) {
        return pdf.getSingleAnnotButtonFieldExportValue(item.getButtonField());
    }

    /**
     * quiz 관련 필드들을 모아 quiz 그룹 목록을 만든다.
     * 문서 상태가 바뀌지 않았으면 캐시된 목록을 돌려준다.
     */
    private List buildQuizGroups() {
        List result;

        // The cache is stored only after a full build with an AcroForm present. A document that is
        // not an edu PDF, or has no AcroForm, is rescanned on every call and yields an empty list.
        if (pdf.getUnsafeUidForCurrentStateCaching().equals(cacheKey) && quizzes != null) {
            result = quizzes;
        } else {
            result = new ArrayList();

            if (pdf.isEdupdf()) {
                FormFieldNode acroForm = formService.getAcroForm();
                if (acroForm != null) {
                    // The first pass covers the quiz fields that are not QA fields. It creates one
                    // Quiz per top-level group in first-seen order, plus the items and score
                    // answer inside it.
                    List allFields = acroForm.getAllFields(true);

                    Map groupNameToQuiz = new HashMap();

                    for (Iterator iterator = allFields.iterator(); iterator.hasNext(); ) {
                        FormFieldNode field = (FormFieldNode) iterator.next();

                        if (isQuizField(field) && !isQaField(field)) {
                            {
                                String name = getQuizGroupName(field);
                                // The group name is the part before the first dot, so "G1.3" and
                                // "G1.SCORE" both give "G1". A non-QA quiz field name with no dot
                                // after the prefix makes substring(0, -1) throw
                                // StringIndexOutOfBoundsException.
                                name = name.substring(0, name.indexOf('.'));

                                // quiz group을 찾거나 없으면 생성한다
                                Quiz quiz = (Quiz) groupNameToQuiz.get(name);
                                if (quiz == null) {
                                    quiz = new Quiz(name);

                                    groupNameToQuiz.put(name, quiz);
                                    // The map only speeds up lookup; result keeps the order in
                                    // which groups were first met.
                                    result.add(quiz);
                                }

                                // The perfect score, the has-score flag and the score format text
                                // come from custom keys on the score field. If a group has several
                                // score fields, the last one read replaces the earlier ones.
                                if (isScoreField(field)) {
                                    QuizAnswer answer = new QuizAnswer();

                                    answer.setField(field);
                                    answer.setScore(formService.getFieldRealValue(field, "EZPDFTEST_PERFECT_SCORE"));
                                    answer.setCorrect(formService.getFieldBooleanValue(field, "EZPDFTEST_QUESTION_HAS_SCORE", false));
                                    answer.setText(formService.getFieldStringValue(field, "EZPDFTEST_SCORE_FORMAT"));

                                    quiz.setAnswer(answer);
                                } else {
                                    // The item name keeps the full item path (for example "G1.3"),
                                    // so a question button and all its answer fields land in the
                                    // same QuizItem.
                                    name = getQuizGroupName(field);

                                    // quiz item을 찾거나 없으면 생성한다
                                    QuizItem item = quiz.findItem(name);
                                    if (item == null) {
                                        item = new QuizItem(name);
                                        quiz.addItem(item);
                                    }

                                    // A quiz field that is neither a question nor an answer still
                                    // creates an empty item. The cleanup pass below removes such
                                    // items.
                                    if (isQuestionField(field)) {
                                        item.setButtonField((ButtonField) field);
                                    } else if (isAnswerField(field)) {
                                        item.setFormField(field);
                                    }
                                }
                            }
                        }
                    }

                    // "EZPDFTEST_QA_" 필드들은 아래 과정으로 처리
                    for (Iterator iterator = result.iterator(); iterator.hasNext(); ) {
                        Quiz quiz = (Quiz) iterator.next();

                        // 같은 그룹에 해당되는 필드들 얻기
                        List fields = pdf.getFormFieldsForQuizGroup("EZPDFTEST_" + quiz.getName());

                        for (Iterator iterator1 = fields.iterator(); iterator1.hasNext(); ) {
                            FormFieldNode field = (FormFieldNode) iterator1.next();
                            if (isQaField(field)) {
                                String name = getQaGroupName(field);

                                // quiz item을 찾거나 없으면 생성한다
                                QuizItem item = quiz.findItem(name);
                                if (item == null) {
                                    item = new QuizItem(name);
                                    quiz.addItem(item);
                                }

                                if (isQuestionField(field)) {
                                    item.setButtonField((ButtonField) field);
                                } else if (isAnswerField(field)) {
                                    item.setFormField(field);
                                }
                            }
                        }
                    }

                    // 모든 quiz들을 돌면서
                    for (Iterator iterator = result.iterator(); iterator.hasNext(); ) {
                        Quiz quiz = (Quiz) iterator.next();

                        // 문제를 만들 수 없는 item은 quiz에서 지운다.
                        // 지우는 동안 남은 index가 꼬이지 않도록 역순으로 돈다.
                        for (int i = quiz.getItemCount() - 1; i >= 0; i--) {
                            QuizItem item = quiz.getItem(i);

                            if (item.getButtonField() != null && !ValueChecker.isEmpty(item.getFields())) {
                                QuizItem.QuizType type = QuizItem.QuizType.UNKNOWN;

                                ButtonField buttonField = item.getButtonField();

                                // Per-question scoring and matching options come from custom keys
                                // on the button. If a key is missing, show-correct-answer and
                                // ignore-case default to true and ignore-order defaults to false.
                                item.setScore(formService.getFieldRealValue(buttonField, "EZPDFTEST_SCORE"));
                                item.setDeduction(formService.getFieldRealValue(buttonField, "EZPDFTEST_DEDUCTION"));
                                item.setShowCorrectAnswer(formService.getFieldBooleanValue(buttonField, "EZPDFTEST_SHOW_CORRECT_ANSWER", true));
                                item.setIgnoreOrder(formService.getFieldBooleanValue(buttonField, "EZPDFTEST_ANSWER_IGNORE_ORDER", false));
                                item.setIgnoreCase(formService.getFieldBooleanValue(buttonField, "EZPDFTEST_ANSWER_IGNORE_CASE", true));

                                // An explicit type name on the button wins. Otherwise the type is
                                // inferred from the answer field's class: a TextField gives
                                // SINGLE_TEXT, a RadioField gives SINGLE_RADIO, a ComboField gives
                                // SINGLE_COMBO, and any other class stays UNKNOWN.
                                String typeValue = formService.getFieldNameValue(buttonField, "EZPDFTEST_TYPE");

                                if ("Check".equals(typeValue)) {
                                    type = QuizItem.QuizType.MULTI_CHECK;
                                } else if ("MultiText".equals(typeValue)) {
                                    type = QuizItem.QuizType.MULTI_TEXT;
                                } else if ("Line".equals(typeValue)) {
                                    type = QuizItem.QuizType.LINE;
                                } else if ("SpotDifference".equals(typeValue)) {
                                    type = QuizItem.QuizType.SPOT_DIFFERENCE;
                                } else {
                                    FormFieldNode field = item.getFormField();

                                    if (field instanceof TextField) {
                                        type = QuizItem.QuizType.SINGLE_TEXT;
                                    } else if (field instanceof RadioField) {
                                        type = QuizItem.QuizType.SINGLE_RADIO;
                                    } else if (field instanceof ComboField) {
                                        type = QuizItem.QuizType.SINGLE_COMBO;
                                    }
                                }

                                if (type == QuizItem.QuizType.UNKNOWN) {
                                    // answer 필드타입을 판독할 수 없는 경우
                                    // quiz그룹에서 해당 문제 item을 빼버린다
                                    quiz.removeItem(item);
                                } else {
                                    item.setType(type);
                                }
                            } else {
                                // 문제 버튼이나 답 필드가 없는 경우
                                // quiz그룹에서 해당 문제 item을 빼버린다
                                quiz.removeItem(item);
                            }
                        }
                    }

                    // Both values are written together, after all three passes, so a later call
                    // never sees a half-built list under a matching key.
                    quizzes = result;
                    cacheKey = pdf.getUnsafeUidForCurrentStateCaching();
                }
            }
        }

        return result;
    }

    /**
     * 같은 페이지에서 필드 이름이 같은 다른 폼 annotation들을 찾는다.
     */
    private List findSameNameAnnotations(Annotation quizAnnot) {
        // Returns null when the clicked annotation has no field name. Otherwise it returns a list,
        // possibly empty, of other form-linked annotations on the same page with the same field
        // name. The clicked annotation is left out by id.
        int pageIndex = quizAnnot.getPage();
        String fieldName = quizAnnot.getFieldName();

        if (ValueChecker.isBlank(fieldName)) {
            // field name is undefined
            return null;
        }

        List result = new ArrayList();

        AnnotationService anService = pdf.getAnnotationService();

        // Page annotations are only available after loading, so a page that is not loaded yet is
        // loaded before it is read.
        if (!anService.isPageLoaded(pageIndex)) {
            // 페이지가 로드되지 않았으면 로드한다
            anService.loadPage(pageIndex, true);
        }

        List annotations = anService.getPageAnnotations(pageIndex);
        for (Iterator iterator = annotations.iterator(); iterator.hasNext(); ) {
            Annotation annotation = (Annotation) iterator.next();

            if (annotation.getId() != quizAnnot.getId() && annotation.isFormLinked() && fieldName.equals(annotation.getFieldName())) {
                result.add(annotation);
            }
        }

        return result;
    }

    /**
     * Builds a new Quiz named by the caller that holds every cached item that one of the given
     * fields belongs to. Each field is looked up first by its quiz-style item name and then by its
     * QA-style item name.
     */
    private Quiz collectGroup(String name, List annotations) {
        List quizzes = buildQuizGroups();

        Quiz result = new Quiz(name);

        List foundQuizzes = new ArrayList();

        if (ValueChecker.hasItems(quizzes)) {
            // 주어진 필드들이 속한 quiz item들을 찾아 result quiz에 모은다.
            for (Iterator iterator = annotations.iterator(); iterator.hasNext(); ) {
                // Elements of annotations are cast to FormFieldNode, so the list must hold form
                // fields.
                FormFieldNode field = (FormFieldNode) iterator.next();

                for (Iterator quizIter = quizzes.iterator(); quizIter.hasNext(); ) {
                    Quiz quiz = (Quiz) quizIter.next();

                    QuizItem item = quiz.findItem(getQuizGroupName(field));
                    if (item == null) {
                        item = quiz.findItem(getQaGroupName(field));
                    }

                    // containsItem keeps an item from being added twice when several of its fields
                    // are passed in.
                    if (item != null && !result.containsItem(item)) {
                        result.addItem(item);
                        if (!foundQuizzes.contains(quiz)) {
                            foundQuizzes.add(quiz);
                        }
                    }
                }
            }
        }

        // The score answer is copied only when all found items come from exactly one quiz. With
        // none or several source quizzes the answer stays unset, and scoreGroup then writes no
        // score.
        if (foundQuizzes.size() == 1) {
            result.setAnswer(((Quiz) foundQuizzes.get(0)).getAnswer());
        }

        return result;
    }

    public final boolean isCheckOnClick() {
        // Reads a boolean from page 0's piece info and defaults to true when the entry is absent.
        return pdf.pagePieceInfoGetBooleanValue(0, "ezPDFPlayer", "QA.CheckOnClick", true);
    }

    // -----------------------------------------------------

    private List getRadioAnnotations(QuizItem item) {
        List result;

        // Returns the radio widgets whose export value equals the answer key, which are the
        // correct options. It returns null unless the item is SINGLE_RADIO and the key is not
        // blank.
        String value = getSelectedValue(item);

        if (item.getType() == QuizItem.QuizType.SINGLE_RADIO && !ValueChecker.isBlank(value)) {
            List annotations = formService.getFieldAnnotations(item.getFormField());

            result = new ArrayList();

            if (ValueChecker.hasItems(annotations)) {
                for (Iterator iterAnnot = annotations.iterator(); iterAnnot.hasNext(); ) {
                    Annotation annotation = (Annotation) iterAnnot.next();

                    if (annotation instanceof PlainFormAnnotation) {
                        PlainFormAnnotation plainAnnot = (PlainFormAnnotation) annotation;

                        if (value.equals(plainAnnot.getExportValue())) {
                            result.add(plainAnnot);
                        }
                    }
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    // -----------------------------------------------------

    private List getCheckAnnotations(QuizItem item) {
        List result;

        // Collects the Square widgets of every answer field whose export value appears anywhere in
        // the key string. With key "b^d", squares exporting "b" and "d" are returned. It returns
        // null unless the item is MULTI_CHECK with a non-blank key.
        String value = getSelectedValue(item);

        if (item.getType() == QuizItem.QuizType.MULTI_CHECK && !ValueChecker.isBlank(value)) {
            result = new ArrayList();

            List fields = item.getFields();
            for (Iterator iterField = fields.iterator(); iterField.hasNext(); ) {
                FormFieldNode field = (FormFieldNode) iterField.next();

                List annotations = formService.getFieldAnnotations(field);
                if (ValueChecker.hasItems(annotations)) {
                    for (Iterator iterAnnot = annotations.iterator(); iterAnnot.hasNext(); ) {
                        Annotation annotation = (Annotation) iterAnnot.next();

                        if (annotation instanceof Square) {
                            Square square = (Square) annotation;

                            if (value.indexOf(square.getExportValue()) >= 0) {
                                result.add(square);
                            }
                        }
                    }
                }
            }

        } else {
            result = null;
        }

        return result;
    }

    public final List getLineAnnotationsInPage(int index) {
        List quizzes = buildQuizGroups();

        List result;

        // Returns null when there are no quizzes. Otherwise the result is the answer-field
        // annotations of every LINE item on the given page.
        if (ValueChecker.isEmpty(quizzes)) {
            result = null;
        } else {
            // The key changes when the quiz list's contents change or a different page is asked
            // for, and either change forces a rebuild.
            String key = quizzes.hashCode() + "@" + index;
            if (key.equals(lineAnnotationsKey) && lineAnnotations != null) {
                result = lineAnnotations;
            } else {
                result = new ArrayList();

                for (Iterator iterQuiz = quizzes.iterator(); iterQuiz.hasNext(); ) {
                    Quiz quiz = (Quiz) iterQuiz.next();

                    for (int ii = 0; ii < quiz.getItemCount(); ii++) {
                        QuizItem item = quiz.getItem(ii);

                        QuizItem.QuizType type = item.getType();

                        if (QuizItem.QuizType.LINE == type) {
                            FormFieldNode field = item.getFormField();

                            List lineAnnots = formService.getFieldAnnotationsInPage(field, index);
                            result.addAll(lineAnnots);
                        }
                    }
                }

                lineAnnotations = result;
                lineAnnotationsKey = quizzes.hashCode() + "@" + index;
            }
        }

        return result;
    }

    private void showAnnotation(Context context, Annotation annotation) {
        AnnotationService anService = pdf.getAnnotationService();

        // The configuration flag chooses between setting opacity through the annotation service
        // and setting it directly on the annotation. showAnnotation sets 0 and hideAnnotation sets
        // 255.
        if (LibConfiguration.QUIZ_SAVE_TOGGLELAYER_STATE) {
            anService.setOpacity(annotation, 0);
        } else {
            annotation.setOpacity(0);
        }

        // Only an annotation that is not visible is refreshed through the service.
        if (!annotation.isVisible()) {
            anService.refresh(annotation);
        }

        if (annotation.hasActions() && ValueChecker.hasItems(annotation.getActions())) {
            // 액션이 있는 annotation이면 TtsManager를 준비하고 콜백에서 처리한다
            TtsManager ttsManager = new TtsManager();

            // Actions are not run here. A TtsManager is created, and its language setup hands the
            // annotation to AnnotationLoadTask as the callback.
            ttsManager.setLanguage(context, Locale.getDefault(), new AnnotationLoadTask(this, ttsManager, context, annotation));
        }
    }

    private void hideAnnotation(Annotation annotation) {
        AnnotationService anService = pdf.getAnnotationService();

        if (LibConfiguration.QUIZ_SAVE_TOGGLELAYER_STATE) {
            anService.setOpacity(annotation, 255);
        } else {
            annotation.setOpacity(255);
        }
    }

    // -----------------------------------------------------

    private boolean isAnswerCorrect(QuizItem item) {
        boolean result = false;

        String value = getSelectedValue(item);
        QuizItem.QuizType type = item.getType();

        // MULTI_TEXT with order kept compares the i-th field with the i-th '^' part of the key.
        // For key "cat^dog", fields "Cat" and "dog" pass when case is ignored. The key must have
        // at least as many parts as there are fields, or answers[ii] throws.
        if (type == QuizItem.QuizType.MULTI_TEXT) {
            List fields = item.getFields();

            if (!item.isIgnoreOrder()) {
                String[] answers = value.split("\\^");
                for (int ii = 0; ii < fields.size(); ii++) {
                    FormFieldNode field = (FormFieldNode) fields.get(ii);

                    String left = field.getValue();
                    String right = answers[ii];

                    if (item.isIgnoreCase()) {
                        if (left != null) {
                            left = left.toLowerCase();
                        }

                        if (right != null) {
                            right = right.toLowerCase();
                        }
                    }

                    // A field with no value (null) against a non-null part counts as wrong,
                    // because equals returns false.
                    if (!right.equals(left)) {
                        return false;
                    }
                }

                result = true;
            } else {
                // When order is ignored, each non-blank field value is cut out of the key, and
                // then every '^' and surrounding space is removed. For key "red^blue" with fields
                // "blue" and "red", what is left is "^", which becomes "", so the answer is
                // correct.
                String left;
                if (item.isIgnoreCase()) {
                    left = value.toLowerCase();
                } else {
                    left = value;
                }

                for (int ii = 0; ii < fields.size(); ii++) {
                    FormFieldNode field = (FormFieldNode) fields.get(ii);

                    String right = field.getValue();

                    if (!ValueChecker.isBlank(right)) {
                        if (item.isIgnoreCase()) {
                            right = right.toLowerCase();
                        }

                        left = left.replace(right, "");
                    }
                }

                String separator;
                if (item.isIgnoreCase()) {
                    separator = "^".toLowerCase();
                } else {
                    separator = "^";
                }

                left = left.replace(separator, "");
                left = left.trim();

                result = ValueChecker.isBlank(left);
            }
        } else if (type == QuizItem.QuizType.MULTI_CHECK) {
            // MULTI_CHECK collects the non-empty field values and requires one value per key part.
            // Each part must be removed from that list, and the answer counts only if nothing is
            // left.
            String[] answers = value.split("\\^");

            List fields = item.getFields();

            List values = new ArrayList();
            // 값이 입력된 필드들의 값을 모은다
            for (Iterator iterField = fields.iterator(); iterField.hasNext(); ) {
                FormFieldNode field = (FormFieldNode) iterField.next();

                String text = field.getValue();
                if (ValueChecker.hasText(text)) {
                    values.add(text);
                }
            }

            // For key "A^C", checked values "C" and "A" give true. Checked "A" and "B" stop at
            // "C", leave "B" in values, and so give false through the emptiness check below.
            if (answers.length == values.size()) {
                // 정답갯수와 선택된 값들 갯수가 같아야 한다
                for (int jj = 0; jj < answers.length; jj++) {
                    String answer = answers[jj];

                    if (!values.remove(answer)) {
                        // 선택된 값에 없는 것이 정답에 있다면 틀린거다
                        result = false;
                        break;
                    }
                }

                result = ValueChecker.isEmpty(values);
            }
        } else {
            // Single-answer types compare the one answer field's value with the whole key. A null
            // field value leaves the result false.
            FormFieldNode answerField = item.getFormField();
            String text = answerField.getValue();

            if (text != null) {
                if (item.isIgnoreCase()) {
                    result = text.equalsIgnoreCase(value);
                } else {
                    result = text.equals(value);
                }
            }
        }

        return result;
    }

    // -----------------

    /**
     * item 결과를 초기화하고 관련 annotation들의 표시 정보를 지운다.
     */
    private List resetItem(QuizItem item) {
        // Clears the item's result and the AnnotationInfo on the widgets of its button and all
        // answer fields. It returns those widgets so the caller can redraw them.
        item.setResult(QuizItem.QuizResult.NOT_READY);

        List annotations = new ArrayList();

        List buttonAnnotations = formService.getFieldAnnotations(item.getButtonField());
        if (ValueChecker.hasItems(buttonAnnotations)) {
            annotations.addAll(buttonAnnotations);
        }

        List fields = item.getFields();

        for (Iterator iterField = fields.iterator(); iterField.hasNext(); ) {
            FormFieldNode field = (FormFieldNode) iterField.next();

            List list = formService.getFieldAnnotations(field);
            if (ValueChecker.hasItems(list)) {
                annotations.addAll(list);
            }
        }

        for (Iterator iterator = annotations.iterator(); iterator.hasNext(); ) {
            Annotation annotation = (Annotation) iterator.next();

            annotation.setInfo(null);
        }

        return annotations;
    }

    private List collectResultAnnotations(QuizItem item) {
        // Resetting first removes marks left over from an earlier check before the new ones are
        // set.
        resetItem(item);

        List result = new ArrayList();

        ButtonField buttonField = item.getButtonField();

        boolean correct = isAnswerCorrect(item);

        item.setResult(correct ? QuizItem.QuizResult.CORRECT : QuizItem.QuizResult.WRONG);

        // 체크결과 마크달기
        List buttonAnnotations = formService.getFieldAnnotations(buttonField);
        if (ValueChecker.hasItems(buttonAnnotations)) {
            // All button widgets share one info object: markChanged when the answer is right, lock
            // when it is wrong.
            AnnotationInfo info = new AnnotationInfo();

            if (correct) {
                info.markChanged();
            } else {
                info.lock();
            }

            for (Iterator iterator = buttonAnnotations.iterator(); iterator.hasNext(); ) {
                Annotation annotation = (Annotation) iterator.next();
                annotation.setInfo(info);
            }

            result.addAll(buttonAnnotations);
        }

        // 정답추가
        if (item.isShowAnswer() && !(LibConfiguration.QUIZ_SHOW_ANSWER_FOR_ONLY_INCORRECT && correct)) {
            QuizItem.QuizType type = item.getType();

            if (type == QuizItem.QuizType.MULTI_CHECK || type == QuizItem.QuizType.SINGLE_RADIO) {
                List list = null;
                if (type == QuizItem.QuizType.MULTI_CHECK) {
                    list = getCheckAnnotations(item);
                } else if (type == QuizItem.QuizType.SINGLE_RADIO) {
                    list = getRadioAnnotations(item);
                }

                if (ValueChecker.hasItems(list)) {
                    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                        // This cast requires the radio and check widgets returned above to be
                        // ButtonAnnotation instances.
                        ButtonAnnotation annotation = (ButtonAnnotation) iterator.next();

                        // 정답 보기를 선택 표시한다
                        AnnotationInfo info = new AnnotationInfo();

                        info.select();

                        annotation.setInfo(info);
                        result.add(annotation);
                    }
                }
            } else if (type == QuizItem.QuizType.LINE) {
                // For LINE items the answer field must be a ComboField of LineOption entries. The
                // index of the option whose value equals the key is stored on each answer widget.
                // For example, key "B" with options A, B, C stores 1, and a key that matches no
                // option adds nothing.
                ComboField answerField = (ComboField) item.getFormField();
                String value = getSelectedValue(item);

                List options = answerField.getOptions();
                int index = -1;
                for (int ii = 0; ii < options.size(); ii++) {
                    LineOption option = (LineOption) options.get(ii);
                    if (option.getValue().equals(value)) {
                        index = ii;
                        break;
                    }
                }

                if (index >= 0) {
                    List answerAnnotations = formService.getFieldAnnotations(answerField);
                    if (ValueChecker.hasItems(answerAnnotations)) {
                        for (Iterator iterator = answerAnnotations.iterator(); iterator.hasNext(); ) {
                            Annotation annotation = (Annotation) iterator.next();

                            // 정답 선의 index를 표시한다
                            AnnotationInfo info = new AnnotationInfo();
                            info.setIndex(index);

                            annotation.setInfo(info);
                            result.add(annotation);
                        }
                    }
                }
            } else {
                // Text-type answers are revealed by labeling each answer field's widgets with the
                // matching '^' part of the key, so the key needs a part for every field.
                String value = getSelectedValue(item);

                String[] answers = value.split("\\^");

                List answerFields = item.getFields();
                for (int i = 0; i < answerFields.size(); i++) {
                    FormFieldNode answerField = (FormFieldNode) answerFields.get(i);

                    List answerAnnotations = formService.getFieldAnnotations(answerField);
                    if (ValueChecker.hasItems(answerAnnotations)) {
                        for (Iterator iterator = answerAnnotations.iterator(); iterator.hasNext(); ) {
                            Annotation annotation = (Annotation) iterator.next();

                            // 정답 문자열을 표시한다
                            AnnotationInfo info = new AnnotationInfo();
                            info.setLabel(answers[i]);

                            annotation.setInfo(info);
                            result.add(annotation);
                        }
                    }
                }
            }
        }

        return result;
    }

    // -----------------------------------------------------

    public final QuizItem findQuizItem(int pageIndex, FormFieldNode field) {
        // Works in two stages. First it keeps the quizzes that have any item with a button or
        // answer widget on the page, adding each quiz once. Then it searches those quizzes for the
        // item whose button field is the very same object as the argument, and returns null if
        // none matches.
        List quizzes = new ArrayList();

        List list = buildQuizGroups();
        if (ValueChecker.hasItems(list)) {
            for (Iterator iterQuiz = list.iterator(); iterQuiz.hasNext(); ) {
                Quiz quiz = (Quiz) iterQuiz.next();

                for (int ii = 0; ii < quiz.getItemCount(); ii++) {
                    QuizItem item = quiz.getItem(ii);

                    ButtonField buttonField = item.getButtonField();

                    List annotations = formService.getFieldAnnotationsInPage(buttonField, pageIndex);
                    if (ValueChecker.hasItems(annotations)) {
                        quizzes.add(quiz);
                        break;
                    } else {
                        boolean blockOff = false;

                        List fields = item.getFields();
                        for (Iterator iterField = fields.iterator(); iterField.hasNext(); ) {
                            FormFieldNode field2 = (FormFieldNode) iterField.next();
                            annotations = formService.getFieldAnnotationsInPage(field2, pageIndex);
                            if (ValueChecker.hasItems(annotations)) {
                                quizzes.add(quiz);
                                blockOff = true;
                                break;
                            }
                        }

                        // blockOff stops scanning the rest of this quiz's items once the quiz has
                        // been added.
                        if (blockOff) {
                            break;
                        }
                    }
                }
            }
        }

        QuizItem result = null;

        if (ValueChecker.hasItems(quizzes)) {
            outer:
            for (Iterator iterator = quizzes.iterator(); iterator.hasNext(); ) {
                Quiz quiz = (Quiz) iterator.next();

                for (int ii = 0; ii < quiz.getItemCount(); ii++) {
                    QuizItem item = quiz.getItem(ii);

                    if (item.getButtonField() == field) {
                        result = item;
                        break outer;
                    }
                }
            }
        }

        return result;
    }

    public final void dragLineEndpoint(float currentZoom, float left, float top) {
        if (currentAnnotation != null && currentAnnotation instanceof ComboBoxAnnotation) {
            ComboBoxAnnotation comboBox = (ComboBoxAnnotation) currentAnnotation;

            // Converts view coordinates to page coordinates by dividing by the zoom. For example,
            // (300, 150) at zoom 1.5 becomes (200, 100).
            PointF anchor = new PointF(left / currentZoom, top / currentZoom);
            comboBox.setAnchor(anchor);
        }
    }

    public final void checkAnswers(Context context, String cacheKey, List annotations) {
        // Shows an indeterminate, non-cancelable progress dialog and hands it, with the
        // annotations and cache key, to SaveQuizTask.
        ProgressDialog progress = ProgressDialog.show(context, null, ResourceStrings.processingLabel, true, false, null);
        new SaveQuizTask(this, cacheKey, annotations, progress).start();
    }

    public final void resetAnswers(Context context, List annotations) {
        // Same pattern as checkAnswers, but hands the work to SaveItemsTask.
        ProgressDialog progress = ProgressDialog.show(context, null, ResourceStrings.processingLabel, true, false, null);
        new SaveItemsTask(this, annotations, progress).start();
    }

    public final void scoreGroup(String groupName, List annotations) {
        // Grading every item through collectResultAnnotations sets each item's result, which the
        // score loop below reads.
        Quiz quiz = collectGroup(groupName, annotations);

        List list = new ArrayList();
        for (int i = 0; i < quiz.getItemCount(); i++) {
            QuizItem item = quiz.getItem(i);

            List items = collectResultAnnotations(item);
            if (ValueChecker.hasItems(items)) {
                list.addAll(items);
            }
        }

        QuizAnswer answer = quiz.getAnswer();
        if (answer != null) {
            // 처리한 item에 대해서 Score 취합해서 총점 계산
            double total = answer.getScore();

            double scored = 0;
            double totalDeduction = 0;
            int totalCorrect = 0;
            int totalWrong = 0;

            int count = quiz.getItemCount();

            // 만점이 설정되지 않았으면 문제별 점수(기본 1점)를 합산하여 만점으로 한다
            boolean scoreCalculated = total == 0;
            // A perfect score of 0 means the total is the sum of per-item scores, with items that
            // have no score counting 1. Otherwise an unscored item gets an equal share: a perfect
            // score of 10 over 4 items gives 2.5 each.
            double defaultScore = scoreCalculated ? 1.0 : total / count;

            for (int ii = 0; ii < count; ii++) {
                QuizItem item = quiz.getItem(ii);

                double currentQuizScore = item.getScore();
                if (0 == currentQuizScore) {
                    // 문제별 점수가 없으면 기본 점수로 처리
                    currentQuizScore = defaultScore;
                }

                // Example with no perfect score and item scores 2, 0 and 0: the items count as 2,
                // 1 and 1, so the total is 4. If the first and third are correct, scored is 3 and
                // percent is 75.
                if (item.getResult() == QuizItem.QuizResult.CORRECT) {
                    scored += currentQuizScore;
                    totalCorrect++;
                } else {
                    totalDeduction += item.getDeduction();
                    totalWrong++;
                }

                if (scoreCalculated) {
                    total += currentQuizScore;
                }
            }

            // With no items and no perfect score, total is 0 and percent is NaN. The int cast used
            // for "<R>" turns that into 0, while the default text shows NaN.
            double percent = scored / total * 100.0;

            String scoreText = answer.getText();
            if (ValueChecker.hasText(scoreText)) {
                // Placeholders are filled with truncated ints: "<P>" is the total, "<S>" is scored
                // minus deductions, "<SC>" and "<SW>" are scored and deductions, "<C>"/"<W>" are
                // the correct and wrong counts, "<T>" is the item count and "<R>" is the percent.
                // For example, 2.5 prints as 2.
                scoreText = scoreText.replace("<P>", "" + (int) total);
                scoreText = scoreText.replace("<S>", "" + (int) (scored - totalDeduction));
                scoreText = scoreText.replace("<SC>", "" + (int) scored);
                scoreText = scoreText.replace("<SW>", "" + (int) totalDeduction); // 감점점수 대치값
                scoreText = scoreText.replace("<C>", String.valueOf(totalCorrect));
                scoreText = scoreText.replace("<W>", String.valueOf(totalWrong));
                scoreText = scoreText.replace("<T>", String.valueOf(count));
                scoreText = scoreText.replace("<R>", "" + (int) (percent));
            } else {
                // Without a format text, raw doubles are used, for example "3.0/4.0(75.0%)".
                scoreText = scored + "/" + total + "(" + percent + "%)";
            }

            FormFieldNode scoreField = answer.getField();
            if (scoreField != null) {
                List annotations1 = formService.getFieldAnnotations(scoreField);
                if (ValueChecker.hasItems(annotations1)) {
                    for (Iterator iterator = annotations1.iterator(); iterator.hasNext(); ) {
                        Annotation annotation = (Annotation) iterator.next();

                        annotation.setText(scoreText);
                    }

                    list.addAll(annotations1);
                }
            }
        }
    }

    public final void clearScore(List annotations) {
        // The name is irrelevant here; the quiz only gathers the items of the given fields so they
        // and the score text can be cleared.
        Quiz quiz = collectGroup("", annotations);

        List list = new ArrayList();
        for (int i = 0; i < quiz.getItemCount(); i++) {
            QuizItem item = quiz.getItem(i);

            List items = resetItem(item);
            if (ValueChecker.hasItems(items)) {
                list.addAll(items);
            }
        }

        QuizAnswer answer = quiz.getAnswer();
        if (answer != null) {
            FormFieldNode scoreField = answer.getField();
            if (scoreField != null) {
                List annotations1 = formService.getFieldAnnotations(scoreField);
                if (ValueChecker.hasItems(annotations1)) {
                    for (Iterator iterator = annotations1.iterator(); iterator.hasNext(); ) {
                        Annotation annotation = (Annotation) iterator.next();
                        annotation.setText("");
                    }

                    list.addAll(annotations1);
                }
            }
        }
    }

    public final void setCurrentAnnotation(Annotation annotation) {
        this.currentAnnotation = annotation;
    }

    public final void applyAnswer(QuizItem item) {
        String value = getSelectedValue(item);

        QuizItem.QuizType type = item.getType();

        List changed = new ArrayList();

        // Fills in the correct answer. For MULTI_TEXT, the i-th key part goes into the i-th field,
        // so the key needs a part for every field.
        if (type == QuizItem.QuizType.MULTI_TEXT) {
            List fields = item.getFields();

            String[] answers = value.split("\\^");

            for (int i = 0; i < fields.size(); i++) {
                FormFieldNode field = (FormFieldNode) fields.get(i);

                List annotations = formService.setValue(field, answers[i], false);
                if (ValueChecker.hasItems(annotations)) {
                    changed.addAll(annotations);
                }
            }

        } else if (type == QuizItem.QuizType.MULTI_CHECK) {
            List fields = item.getFields();

            String[] answers = value.split("\\^");

            for (int i = 0; i < fields.size(); i++) {
                FormFieldNode field = (FormFieldNode) fields.get(i);

                // For MULTI_CHECK, a field is set to its first export value only when that value
                // is one of the key parts. Fields that do not match are left untouched.
                String name = formService.getExportValue(field.getName(), 0);
                if (ValueChecker.matchesAny(name, answers)) {
                    List annotations = formService.setValue(field, name, false);
                    if (ValueChecker.hasItems(annotations)) {
                        changed.addAll(annotations);
                    }
                }
            }

        } else {
            FormFieldNode field = item.getFormField();

            List annotations = formService.setValue(field, value, false);
            if (ValueChecker.hasItems(annotations)) {
                changed.addAll(annotations);
            }
        }

        // All changed widgets are registered as one group so they are handled together.
        if (ValueChecker.hasItems(changed)) {
            AnnotationGroup group = new AnnotationGroup();
            group.items = changed;
            pdf.getAnnotationService().addGroup(group);
        }
    }

    public final void endLineDrag(float currentZoom, float x, float y) {
        if (currentAnnotation != null) {
            if (currentAnnotation instanceof ComboBoxAnnotation) {
                ComboBoxAnnotation comboBox = (ComboBoxAnnotation) currentAnnotation;

                // The rectangles appear to be per-option hit areas. The first one containing the
                // release point selects that option index on the combo field, and later ones are
                // ignored.
                List rectangificates = comboBox.hasOverflow();
                if (ValueChecker.hasItems(rectangificates)) {
                    for (int ii = 0; ii < rectangificates.size(); ii++) {
                        RectangleSelection rectangleSelection = (RectangleSelection) rectangificates.get(ii);
                        if (rectangleSelection.hitTest(currentZoom, x, y)) {
                            // selection rect영역안에 클릭한 x, y좌표가 있으면~~
                            formService.update((ComboField) comboBox.getFormField(), ii);
                            break;
                        }
                    }
                }

                // The anchor is cleared whether or not an option was hit, which ends the line
                // preview.
                comboBox.setAnchor(null);
            }

            // The drag state is dropped for any annotation type, so a later drag needs a new
            // setCurrentAnnotation call.
            this.currentAnnotation = null;
        }
    }

    public final List onAnnotationClick(Context context, Annotation quizAnnot) {
        // 같은 이름의 annotation들과 함께 표시 상태를 바꾸고, 바뀐 annotation들을 돌려준다
        List startedAnnotations = new ArrayList();

        List clickedAnnotations = findSameNameAnnotations(quizAnnot);

        boolean hasEquals = ValueChecker.hasItems(clickedAnnotations);
        // A fixed clicked annotation skips both group modes and falls through to the single toggle
        // at the end.
        boolean isPreventResetCenter = quizAnnot.isFixed();
        boolean isInUnison = "InUnison".equals(quizAnnot.getGroupMode());
        boolean isMutuallyExclusive = "MutuallyExclusive".equals(quizAnnot.getGroupMode());

        // A read-only annotation changes nothing and gets an empty list back.
        if (quizAnnot.isReadOnly()) {
            return startedAnnotations;
        } else if (hasEquals && !isPreventResetCenter && isInUnison) {
            // InUnison, clicked one checked: hide it. Fixed siblings are hidden only if they are
            // checked; other siblings flip from their own checked state.
            if (quizAnnot.isChecked()) {
                hideAnnotation(quizAnnot);
                startedAnnotations.add(quizAnnot);

                for (Iterator iterator = clickedAnnotations.iterator(); iterator.hasNext(); ) {
                    Annotation clickedAnnotation = (Annotation) iterator.next();

                    if (clickedAnnotation.isFixed()) {
                        if (clickedAnnotation.isChecked()) {
                            hideAnnotation(clickedAnnotation);
                            startedAnnotations.add(clickedAnnotation);
                        }
                    } else if (clickedAnnotation.isChecked()) {
                        hideAnnotation(clickedAnnotation);
                        startedAnnotations.add(clickedAnnotation);
                    } else {
                        showAnnotation(context, clickedAnnotation);
                        startedAnnotations.add(clickedAnnotation);
                    }
                }
            } else {
                // InUnison, clicked one unchecked: show it. Fixed siblings are shown only if they
                // are unchecked; other siblings still flip.
                showAnnotation(context, quizAnnot);
                startedAnnotations.add(quizAnnot);

                for (Iterator iterator = clickedAnnotations.iterator(); iterator.hasNext(); ) {
                    Annotation clickedAnnotation = (Annotation) iterator.next();

                    if (clickedAnnotation.isFixed()) {
                        if (!clickedAnnotation.isChecked()) {
                            showAnnotation(context, clickedAnnotation);
                            startedAnnotations.add(clickedAnnotation);
                        }
                    } else if (clickedAnnotation.isChecked()) {
                        hideAnnotation(clickedAnnotation);
                        startedAnnotations.add(clickedAnnotation);
                    } else {
                        showAnnotation(context, clickedAnnotation);
                        startedAnnotations.add(clickedAnnotation);
                    }
                }
            }
        } else if (hasEquals && !isPreventResetCenter && isMutuallyExclusive) {
            // MutuallyExclusive flips the clicked annotation by its on state, and each sibling is
            // shown if on and hidden if off. A disabled clicked annotation leaves the list empty.
            if (!quizAnnot.isDisabled()) {
                if (quizAnnot.isOn()) {
                    hideAnnotation(quizAnnot);
                } else {
                    showAnnotation(context, quizAnnot);
                }

                startedAnnotations.add(quizAnnot);

                for (Iterator iterator = clickedAnnotations.iterator(); iterator.hasNext(); ) {
                    Annotation clickedAnnotation = (Annotation) iterator.next();

                    // 같은 이름의 나머지 annotation들은 on 상태에 따라 반대로 처리한다.
                    if (clickedAnnotation.isOn()) {
                        showAnnotation(context, clickedAnnotation);
                    } else {
                        hideAnnotation(clickedAnnotation);
                    }

                    startedAnnotations.add(clickedAnnotation);
                }
            }
        } else {
            // With no same-name siblings or no known group mode, only the clicked annotation is
            // flipped.
            if (quizAnnot.isChecked()) {
                hideAnnotation(quizAnnot);
            } else {
                showAnnotation(context, quizAnnot);
            }

            startedAnnotations.add(quizAnnot);
        }

        return startedAnnotations;
    }

    public final FormFieldNode getQuestionField(FormFieldNode answerField) {
        FormFieldNode buttonField;

        String name = answerField.getName();

        // Builds the question name from the answer name up to the first ".A". For example, the
        // prefix plus "G1.3.A.2" gives the prefix plus "G1.3.Q". If ".A" is missing (-1) or starts
        // before position 10, the result is null.
        int index = name.indexOf(".A");

        if (index < 10) {
            buttonField = null;
        } else {
            name = name.substring(0, index) + ".Q";

            FormFieldNode acroForm = formService.getAcroForm();
            buttonField = acroForm.getField(name);
        }

        return buttonField;
    }

    public final void showResult(QuizItem item) {
        // Grades a single item and sends its marked widgets to the annotation service as one group
        // so they are shown together.
        List annotations = collectResultAnnotations(item);

        if (ValueChecker.hasItems(annotations)) {
            AnnotationGroup group = new AnnotationGroup();
            group.items = annotations;

            AnnotationService service = pdf.getAnnotationService();
            service.addGroup(group);
        }
    }
}
