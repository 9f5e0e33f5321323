/*
 * Edits one piece of text passed in under the "teaName" extra and returns it to the caller when
 * the activity finishes. After the views are bound, initViews shows the right-hand header action
 * as a save button whose click calls finish, and the clear icon empties the field. finish packs
 * whatever the field holds at that moment into the result under "inputed".
 */
package cn.meltania.gyy.tv.activity.common.input;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.activity.base.BaseActionBarActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_input)
public class InputActivity extends BaseActionBarActivity {

    @ViewById(R.id.etInput)
    EditText inputText;
    @ViewById(R.id.ivDelAll)
    ImageView delAllButton;
    
    @Click(R.id.ivDelAll)
    void onDelAllClicked(View v) {
        switch (v.getId()) {
            // The id is checked even though the handler is bound only to ivDelAll, so any other
            // view routed here does nothing.
            case R.id.ivDelAll :
               inputText.setText("");
               break;
            default :
                break;
        }
    }

    @Override
    public void finish() {
        // result code 4 hands the entered text back to the caller
        Intent i = new Intent().putExtra("inputed",inputText.getEditableText().toString());
        setResult(4, i);
        
    	 super.finish();
    }

    @AfterViews
    void initViews() {
    	setupSaveButton();
        String teaName = getIntent().getStringExtra("teaName");
        inputText.setText(teaName);
    }
    
    private void setupSaveButton() {
    	rightContainer.setVisibility(View.VISIBLE);
    	rightText.setVisibility(View.VISIBLE);
    	rightText.setText("保存");
    	rightContainer.setOnClickListener(new FinishClickListener(this));
    }
}
