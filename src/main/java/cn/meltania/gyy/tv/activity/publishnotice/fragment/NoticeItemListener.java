/*
 * Handles a tap on a published notice. It adds the notice id to the stored list of opened ids,
 * marks the notice clicked so its row restyles, and opens the detail screen with the notice id and
 * read count.
 */
package cn.meltania.gyy.tv.activity.publishnotice.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.meltania.gyy.tv.activity.common.infodetails.InfoDetailsActivity;
import cn.meltania.gyy.tv.module.dto.Member;
import cn.meltania.gyy.tv.util.StringUtils;

class NoticeItemListener implements AdapterView.OnItemClickListener
{
    final HavedNoticeController controller;

    NoticeItemListener(HavedNoticeController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // List positions run one ahead of the notices list, so position 1 maps to notices index 0.
        int index = position - 1;
        String clickedId = ((Member) controller.notices.get(index)).getNoticeId();
        String readedPar = ((Member) controller.notices.get(index)).getReadCount();
        // The first opened id is stored alone, and later ones are appended after a comma, e.g.
        // opening a then b gives a,b.
        if (StringUtils.isEmpty(controller.clickedIds))
        {
            controller.clickedIds = clickedId;
            controller.editor.putString("classNoticeIDClicked",
                    controller.clickedIds);
        }
        else
        {
            controller.clickedIds = controller.clickedIds + "," + clickedId;
            controller.editor.putString("classNoticeIDClicked",
                    controller.clickedIds);
        }
        // commit writes the preferences synchronously, before the detail screen opens.
        controller.editor.commit();
        ((Member) controller.notices.get(index)).setClicked(true);
        controller.adapter.notifyDataSetChanged();

        Intent intent = new Intent(controller.activity,InfoDetailsActivity.class);
        intent.putExtra("INFO_TYPE", 0);
        intent.putExtra("INFO_ID", clickedId);
        intent.putExtra("INFO_READED_PAR", readedPar);
        controller.activity.startActivity(intent);
    }
}
