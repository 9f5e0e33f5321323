/*
 * Opens the publisher's personal page when the avatar is tapped. It copies the publisher's id,
 * type, name and avatar URL from the post into intent extras.
 */
package cn.meltania.gyy.tv.activity.more.classcircle.adapter;

import android.content.Intent;
import android.view.View;

import cn.meltania.gyy.tv.activity.more.classcircle.personaldynamic.PersonDynamicActivity;
import cn.meltania.gyy.tv.util.JsonUtils;

import org.json.JSONObject;

class OpenProfileListener implements View.OnClickListener {

    final ClassCircleAdapter owner;
    private final JSONObject post;

    OpenProfileListener(ClassCircleAdapter owner, JSONObject post) {
        this.owner = owner;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, PersonDynamicActivity.class);

        // Extra keys differ from the JSON field names, e.g. pubUserid is sent as userid.
        intent.putExtra("userid", JsonUtils.getString(post, "pubUserid"));
        intent.putExtra("userType", JsonUtils.getString(post, "pubUserType"));
        intent.putExtra("userName", JsonUtils.getString(post, "name"));
        intent.putExtra("userHeadUrl", JsonUtils.getString(post, "headPictureUrl"));
        owner.activity.startActivity(intent);
    }
}
