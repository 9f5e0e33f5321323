/*
 * Builds the grade-entry screen. It creates a PublishGradeModel and a PublishGradeController that
 * shares this fragment's handler, then inflates the main layout, a test-type drop-down popup and
 * an on-screen numeric keypad popup. It sets up the ten subject radio buttons and wires the
 * listeners. Keypad digit and dot presses, clear and save go through onClick to the handler or the
 * controller. Setup order matters: the model and controller must exist before initSubjects uses
 * them, and views must be found before bindListeners attaches to them; on destroy, scores go to
 * cache when an exam id is set.
 */
package cn.meltania.gyy.tv.activity.publishgrades.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.publishgrades.PublishGradeController;
import cn.meltania.gyy.tv.activity.publishgrades.PublishGradeModel;
import cn.meltania.gyy.tv.activity.publishgrades.adapter.ScoreAdapter;
import cn.meltania.gyy.tv.module.cache.ChatState;
import cn.meltania.gyy.tv.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GradeFragment extends Fragment implements View.OnClickListener {
    /**
     * Created in initData with the activity, the model and the handler; package-private, like the
     * other unmarked fields, so listener classes in this package that receive this fragment can
     * reach it.
     */
    PublishGradeController presenter;
    /**
     * Created at field initialization with this fragment, so it already exists when initData hands
     * it to the controller.
     */
    private Handler handler = new PublishGradesHandler(this);
    PublishGradeModel model;
    ScoreAdapter gradeAdapter;
    View rootView;
    private RadioGroup subjectGroup;
    private Button nextButton;
    LinearLayout testTypeLayout;
    ListView testTypeList;
    PopupWindow testTypePopup;
    TextView testNameView;
    GridView studentGrid;
    private Button publishButton;
    private View popupContent;
    LinearLayout publishLayout;
    LinearLayout nextLayout;
    PopupWindow keyboardPopup;
    /**
     * Input text view inside the keypad popup; set in initKeyboard.
     */
    TextView scoreInput;

    /**
     * Must run after initViews has found every view, because each listener is attached to a field
     * set there; each listener is built with this fragment.
     */
    private void bindListeners() {
        this.subjectGroup.setOnCheckedChangeListener(new SubjectCheckListener(this));
        this.testTypeLayout.setOnClickListener(new ShowDropDownListener(this));
        this.testTypeList.setOnItemClickListener(new DropDownItemListener(this));
        this.nextButton.setOnClickListener(new SubmitGradeListener(this));
        this.publishButton.setOnClickListener(new PublishGradeListener(this));
    }

    /**
     * Model first, then the controller built with it and the handler, then the views; initSubjects
     * inside initViews calls both presenter and model, so this order is required.
     */
    private void initData(LayoutInflater mInflater) {
        this.model = new PublishGradeModel();
        this.presenter = new PublishGradeController(getActivity(), this.model, this.handler);
        initViews(mInflater);
    }

    /**
     * Collects the ten subject radios and their matching layouts in the same order and hides all
     * of them. The controller's bindScoreRows then decides which to show from
     * ChatState.classSubjects.
     */
    private void initSubjects() {
        this.subjectGroup = (RadioGroup) this.rootView.findViewById(R.id.subject_select);
        List radios = new ArrayList();
        List layouts = new ArrayList();
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject1));
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject2));
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject3));
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject4));
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject5));
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject6));
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject7));
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject8));
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject9));
        radios.add((RadioButton) this.rootView.findViewById(R.id.subject10));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l1));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l2));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l3));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l4));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l5));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l6));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l7));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l8));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l9));
        layouts.add((LinearLayout) this.rootView.findViewById(R.id.l10));
        // The bound 10 matches the ten entries added to each list above; adding a subject view
        // means changing both lists and this bound.
        for (int tmp = 0; tmp < 10; tmp++) {
            ((RadioButton) radios.get(tmp)).setVisibility(View.GONE);
            ((LinearLayout) layouts.get(tmp)).setVisibility(View.GONE);
        }
        this.presenter.bindScoreRows(ChatState.classSubjects, radios, layouts);
        // The first radio's label is the default subject: if ChatState.courseIds holds that label,
        // its id becomes the model's subject id, otherwise the subject id is left as it was. For
        // example, a label mapped to "3" sets subject id "3".
        String value = ((RadioButton) radios.get(0)).getText().toString();
        if (ChatState.courseIds.containsKey(value)) {
            this.model.setSubjectId((String) ChatState.courseIds.get(value));
        }
    }

    private void initViews(LayoutInflater mInflater) {
        // Inflated with a null parent; this view is what onCreateView returns.
        this.rootView = mInflater.inflate(R.layout.fragment_publish_grade, (ViewGroup) null);
        this.popupContent = mInflater.inflate(R.layout.ppw_testtype_select, (ViewGroup) null);
        this.testTypeList = (ListView) this.popupContent.findViewById(R.id.testtype_listView);
        this.testTypeLayout = (LinearLayout) this.rootView.findViewById(R.id.linearlayout_testtypeselect);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and true makes the popup
        // focusable; an empty ColorDrawable background is set next.
        this.testTypePopup = new PopupWindow(this.popupContent, -1, -2, true);
        this.testTypePopup.setBackgroundDrawable(new ColorDrawable());
        this.nextButton = (Button) this.rootView.findViewById(R.id.next_btn);
        this.publishButton = (Button) this.rootView.findViewById(R.id.publish_grade);
        this.publishLayout = (LinearLayout) this.rootView.findViewById(R.id.pub_ll);
        this.nextLayout = (LinearLayout) this.rootView.findViewById(R.id.pub_next_ll);
        this.testNameView = (TextView) this.rootView.findViewById(R.id.showtestname);
        this.studentGrid = (GridView) this.rootView.findViewById(R.id.stu_grid);
        // Subjects are set up synchronously before message 1 is posted, so the handler's work runs
        // after the model has its default subject id.
        initSubjects();
        this.handler.sendEmptyMessage(1);
        initKeyboard(mInflater);
        bindListeners();
    }

    /**
     * Inflates the keypad popup, keeps its input text view in scoreInput and routes all thirteen
     * key buttons to this fragment's onClick. The popup uses the common_ppw_bottomin animation
     * style.
     */
    private void initKeyboard(LayoutInflater mInflater) {
        View keyboadView = mInflater.inflate(R.layout.ppw_publishgrade_keybord, (ViewGroup) null);
        this.scoreInput = (TextView) keyboadView.findViewById(R.id.publishgrade_keyboard_inputscores);
        this.keyboardPopup = new PopupWindow(keyboadView, -1, -2, true);
        this.keyboardPopup.setBackgroundDrawable(new ColorDrawable());
        this.keyboardPopup.setAnimationStyle(R.style.common_ppw_bottomin);
        Button cb = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_c);
        Button b1 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_1);
        Button b2 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_2);
        Button b3 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_3);
        Button b4 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_4);
        Button b5 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_5);
        Button b6 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_6);
        Button b7 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_7);
        Button b8 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_8);
        Button b9 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_9);
        Button b0 = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_0);
        Button bdot = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_dot);
        Button bsave = (Button) keyboadView.findViewById(R.id.publishgrade_keyboard_save);
        cb.setOnClickListener(this);
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);
        b3.setOnClickListener(this);
        b4.setOnClickListener(this);
        b5.setOnClickListener(this);
        b6.setOnClickListener(this);
        b7.setOnClickListener(this);
        b8.setOnClickListener(this);
        b9.setOnClickListener(this);
        b0.setOnClickListener(this);
        bdot.setOnClickListener(this);
        bsave.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Only the keypad buttons are registered with this listener, so the cast holds for every
        // view routed here.
        Button button = (Button) view;
        // digit and dot keys pass the pressed button to the handler as message 0
        switch (view.getId()) {
            case R.id.publishgrade_keyboard_7:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            case R.id.publishgrade_keyboard_8:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            case R.id.publishgrade_keyboard_9:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            // Clear posts -1 with no button attached.
            case R.id.publishgrade_keyboard_c:
                this.handler.sendEmptyMessage(-1);
                return;
            case R.id.publishgrade_keyboard_4:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            case R.id.publishgrade_keyboard_5:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            case R.id.publishgrade_keyboard_6:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            case R.id.publishgrade_keyboard_1:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            case R.id.publishgrade_keyboard_2:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            case R.id.publishgrade_keyboard_3:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            case R.id.publishgrade_keyboard_0:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            case R.id.publishgrade_keyboard_dot:
                this.handler.sendMessage(this.handler.obtainMessage(0, button));
                return;
            // Save asks the controller to submit the current score, then closes the keypad popup.
            case R.id.publishgrade_keyboard_save:
                this.presenter.submitScore();
                this.keyboardPopup.dismiss();
                return;
            default:
                return;
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater2, ViewGroup container, Bundle savedInstanceState) {
        initData(inflater2);
        return this.rootView;
    }

    /**
     * After super.onDestroy, scores are cached only when the model has a non-empty exam id; with
     * no exam chosen, nothing is saved.
     */
    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        if (!StringUtils.isEmpty(this.model.getExamId())) {
            this.presenter.saveScoresToCache();
        }
    }
}
