/*
 * Fills a list view with GuaCard records, one scratch_card row per card, reusing rows through a
 * ViewHolder kept in each view's tag. Each row shows a random winner count, a random amount near
 * the card's point value and a style chosen by gua_type. Each row gets a CardClickListener that
 * leads back to launchCard, which starts ScratchLotteryActivity for a result with the card's
 * title, id, point value and task id.
 */
package app.scratch.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.permission.AppUtils;

import com.feisuqingli.earnmoney.R;
import com.pribeno.network.data.guagua.GuaCard;
import com.pribeno.scratch.ScratchLotteryActivity;

import java.util.List;

import core.support.lang.text.StringUtils;

public class ScratchCardAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and as the host that launches the scratch screen; while it is
     * null, inflater stays null and launchCard returns at once.
     */
    public Activity activity = null;
    public LayoutInflater inflater = null;
    /**
     * The list is read in place; getCount reports 0 while it is null.
     */
    public List<GuaCard> cards = null;
    // Holds the views of one card row
    public static class ViewHolder {
        public RelativeLayout cardLayout = null;
        public TextView titleView = null;
        public TextView moneyView = null;
        public Button finishButton = null;
        public ImageView prizeImage = null;
        public TextView subtitleView = null;
        public TextView chargingView = null;
    }

    public ScratchCardAdapter(List<GuaCard> list, Activity activity) {
        this.cards = list;
        this.activity = activity;
        if (this.activity != null) {
            inflater = LayoutInflater.from(activity);
        }
    }

    public static Activity getActivity(ScratchCardAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getCount() {
        if (cards == null) {
            return 0;
        }
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        if (position >= this.cards.size()) {
            return null;
        }
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolder holder = null;

        // 1. 优化listview
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.scratch_card, null);
            holder.cardLayout = view.findViewById(R.id.scratch_card);
            holder.titleView = view.findViewById(R.id.idiom_tv);
            holder.moneyView = view.findViewById(R.id.money_tv);
            holder.finishButton = view.findViewById(R.id.finish_btn);
            holder.prizeImage = view.findViewById(R.id.iv_bigprize);
            holder.subtitleView = view.findViewById(R.id.subtitle_tv);
            holder.chargingView = view.findViewById(R.id.charging_des);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // 2. 设置参数
        if (holder == null) {
            return null;
        }
        // As with a missing holder above, a position past the end or a null card gives null rather
        // than a row.
        if (position >= this.cards.size()){
            return null;
        }
        GuaCard card = this.cards.get(position);
        if (card == null) {
            return null;
        }

        // 3. 获取数据
        int number = AppUtils.randomInRange(900, 5000);
        // The count comes from randomInRange(900, 5000) on every bind, so a row shows a new number
        // each time it is bound again.
        String subtitle = StringUtils.newBuilder("").append(number).append("人已中奖").toString();
        holder.subtitleView.setText(subtitle);
        holder.titleView.setText(card.gua_title); // 标题
        // randomPoint is the spread around gua_point, chosen by tier: 800 and up gives 60, 600
        // gives 50, 500 gives 40, 200 gives 30, 100 gives 10, and below 100 gives 0, so the amount
        // equals gua_point. Example: gua_point 650 gives 50, so the amount comes from
        // randomInRange(600, 700).
        int randomPoint = 0;
        if (card.gua_point >= 800) {
            randomPoint = 60;
        } else if (card.gua_point >= 600) {
            randomPoint = 50;
        } else if (card.gua_point >= 500) {
            randomPoint = 40;
        } else if (card.gua_point >= 200) {
            randomPoint = 30;
        } else if (card.gua_point >= 100) {
            randomPoint = 10;
        }

        // 随机刮卡金额
        int amount = AppUtils.randomInRange(card.gua_point - randomPoint, card.gua_point + randomPoint);
        // 设置刮卡金额
        StringUtils.setTextWithNumber("", amount, holder.moneyView); // 金额

        // Type 1 hides the prize image and uses a blue background below 10 points and green
        // otherwise. Type 2 shows the prize image. Any other type leaves the text, image and
        // background a recycled row last had.
        if (card.gua_type == 1) {
            holder.prizeImage.setVisibility(View.INVISIBLE);
            holder.finishButton.setText("免费刮奖");
            holder.chargingView.setText(" 元 现金红包");
            // 4. 刮卡背景
            if (card.gua_point < 10) {
                holder.cardLayout.setBackgroundResource(R.drawable.scratch_shape_bg_blue);
            } else {
                holder.cardLayout.setBackgroundResource(R.drawable.scratch_shape_bg_green);
            }
        } else if (card.gua_type == 2) {
            holder.prizeImage.setVisibility(View.VISIBLE);
            holder.finishButton.setText("视频刮奖");
            holder.chargingView.setText(" 元 瓜分现金大奖");
            holder.cardLayout.setBackgroundResource(R.drawable.scratch_shape_bg);
        }

        // 5. 绑定点击事件
        CardClickListener listener = new CardClickListener(this, card);
        // A new listener is made on every bind, so it always refers to the card now shown. It is
        // set on both the whole row and its button.
        view.setOnClickListener(listener);
        holder.finishButton.setOnClickListener(listener);
        return view;
    }

    public static void launchCard(ScratchCardAdapter adapter, GuaCard card) {

        // Returns without launching when there is no host Activity or no card.
        if (adapter.activity == null) {
            return;
        }
        if (card == null) {
            return;
        }
        Intent intent = new Intent(adapter.activity, ScratchLotteryActivity.class);
        // 数据放入
        intent.putExtra("key_card_title", card.gua_title);
        intent.putExtra("key_card_id", card.id);
        intent.putExtra("key_card_money", card.gua_point);
        intent.putExtra("key_card_taskid", card.task_id);
        // REQUEST_SCRATCH lets the host Activity's onActivityResult tell this result apart.
        adapter.activity.startActivityForResult(intent, REQUEST_SCRATCH);
    }

    private static final int REQUEST_SCRATCH = 0x102;
}
