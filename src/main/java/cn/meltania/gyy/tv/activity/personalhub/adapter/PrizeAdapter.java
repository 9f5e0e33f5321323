/*
 * Lists exchangeable prizes from a List of ContactInfo objects, using that type's fields as prize
 * data: title is the name, city the sketch, phone the score cost, address the image URL, and a
 * postcode of "0" marks a prize as ended. Rows are cached through PrizeHolder tags. Each bind
 * attaches an ExchangeClickListener carrying the row position, which calls back into getPrize and
 * reads this adapter's context.
 */
package cn.meltania.gyy.tv.activity.personalhub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.meltania.gyy.tv.R;
import cn.meltania.gyy.tv.module.dto.ContactInfo;
import cn.meltania.gyy.tv.util.ImageLoaderHelper;

import java.util.List;

/**
 * 奖品适配器
 */
@SuppressWarnings("unchecked")
public class PrizeAdapter extends BaseAdapter {
    /**
     * Package-private so that ExchangeClickListener can read it when opening the exchange dialog.
     */
    Context context;
    private List prizes;

    public PrizeAdapter(Context context, List prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    public ContactInfo getPrize(int position) {
        return (ContactInfo) prizes.get(position);
    }

    @Override
    public int getCount() {
        return prizes.size();
    }

    @Override
    public Object getItem(int position) {
        return getPrize(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrizeHolder holder;
        if (convertView == null) {
            holder = new PrizeHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adi_prize, null);

            holder.prizeImage = (ImageView) convertView.findViewById(R.id.ivPrizeImg);
            holder.prizeName = (TextView) convertView.findViewById(R.id.tvPrizeName);
            holder.prizeSketch = (TextView) convertView.findViewById(R.id.tvPrizeSketch);
            holder.consumeScore = (TextView) convertView.findViewById(R.id.tvConsumeScore);
            holder.exchangeButton = (TextView) convertView.findViewById(R.id.tvExchange);

            convertView.setTag(holder);

        } else {
            holder = (PrizeHolder) convertView.getTag();
        }

        ContactInfo info = getPrize(position);
        holder.prizeName.setText(info.getTitle());
        holder.prizeSketch.setText(info.getCity());
        holder.consumeScore.setText(info.getPhone());
        // getPostcode must not return null here, since equals is called on it. An ended prize gets
        // a scaled image and a gray button reading 已结束.
        if (info.getPostcode().equals("0")) {
            ImageLoaderHelper.displayScaledImage(info.getAddress(), holder.prizeImage, ImageLoaderHelper.defaultOptions);
            holder.prizeImage.setTag(info.getAddress());
            holder.exchangeButton.setText("已结束");
            holder.exchangeButton.setBackgroundResource(R.drawable.shape_gray_stroke_white_solid_deep_corner);
            holder.exchangeButton.setTextColor(context.getResources().getColor(R.color.gray_textColorG));
        } else {
            ImageLoaderHelper.displayImage(info.getAddress(), holder.prizeImage, ImageLoaderHelper.defaultOptions);
            holder.prizeImage.setTag(info.getAddress());
            // Both branches set the background, text and text color, so a recycled button never
            // keeps the look of the other state.
            holder.exchangeButton.setBackgroundResource(R.drawable.shape_yellowdeep_corner);
            holder.exchangeButton.setText("兑换");
            holder.exchangeButton.setTextColor(context.getResources().getColor(R.color.white));
        }

        // A new listener is attached on each bind, because otherwise a recycled button would still
        // point at its previous position.
        holder.exchangeButton.setOnClickListener(new ExchangeClickListener(this, position));
        return convertView;
    }
}
