/*
 * Shows the member's card. It fetches a card record holding an image path, points and coupon
 * count, and sizes the card and QR area from the screen width or from the loaded image. It then
 * fills in points, coupons, member number, name and a QR code of the member number. initView
 * starts the first fetch, and each TextHolder event on the EventBus fetches again. The response is
 * kept in memberTypeImage, which bindMemberData and onClick read, so it is assigned before the
 * card is bound. Subclasses supply openCouponList, and an "action" argument of "activity" hides
 * the fragment's own header.
 */
package com.ralnoto.ui.main.fragment.membershipcard;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.base.event.TextHolder;
import com.ralnoto.base.basefragment.ABLEBaseFragment;
import com.ralnoto.base.network.CommonParams;
import com.ralnoto.base.network.RequestManager;
import com.ralnoto.base.model.MemberTypeImageBean;
import com.ralnoto.base.model.member.MemberInfoBeanV6;
import com.ralnoto.base.util.ABLEEncodingHandler;
import com.ralnoto.base.util.ABLEStaticUtils;
import com.ralnoto.base.util.ABLEToastUtils;
import com.ralnoto.base.util.AppInfoUtils;
import com.ralnoto.base.util.MemberInfoUtilsV5;
import com.ralnoto.base.util.dialog.DiaLogUtils;
import com.ralnoto.base.util.green_dao.language.LanguageDaoUtils;
import com.ralnoto.base.view.TitlebarFrameLayout;
import com.ralnoto.ui.main.fragment.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class ABLEMembershipCardFragment extends ABLEBaseFragment implements View.OnClickListener {
    /**
     * Read from the "action" argument in onCreate and null when there are no arguments. Only the
     * value "activity" changes behaviour: the header is hidden and immersion bar setup is skipped.
     */
    public String action;

    //标题内容
    private TextView title;
    //会员卡图片
    private ImageView card_iv;
    //会员码图片
    private ImageView qr_iv;
    //因为QRbitmap跟layout绑定，所以也要作为一个成员变量
    private Bitmap qrBitmap;
    /**
     * Container of the QR image. updateCardSize gives it the same FrameLayout size as card_iv.
     */
    private ViewGroup qr_layout;

    private TextView integral;
    private TextView integralLabel;

    private TextView couponNumber;
    private TextView couponLabel;


    private TextView member_no;
    private TextView member_name;

    /**
     * Last response that carried data. It is null until the first good response and is not cleared
     * by a later failed one.
     */
    private MemberTypeImageBean memberTypeImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was created without arguments. The
        // resulting exception is caught, so action simply stays null.
        try {
            this.action = getArguments().getString("action");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered here and unregistered in onDestroy, so onEvent can arrive at any point in
        // that span, including before initView has found the views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.able_fragment_membership_card;
    }

    @Override
    protected void initImmersionBar() {
        // When action is "activity", initView hides this header, so no immersion bar or title
        // style is applied.
        if (!TextUtils.equals("activity", action)) {
            super.initImmersionBar();
            applyTitleStyle((TitlebarFrameLayout) rootView.findViewById(R.id.public_title_layout));
        }
    }

    @Override
    protected void initView() {
        if (TextUtils.equals("activity", action)) {
            rootView.findViewById(R.id.head_layout).setVisibility(View.GONE);
        }

        title = (TextView) rootView.findViewById(R.id.cart_fragment_head_title);
        card_iv = (ImageView) rootView.findViewById(R.id.card_iv);
        qr_iv = (ImageView) rootView.findViewById(R.id.qr_iv);
        qr_layout = (ViewGroup) rootView.findViewById(R.id.qr_layout);

        integral = (TextView) rootView.findViewById(R.id.integral);
        integralLabel = (TextView) rootView.findViewById(R.id.integral2);

        couponNumber = (TextView) rootView.findViewById(R.id.coupon_number);
        couponLabel = (TextView) rootView.findViewById(R.id.coupon_number2);

        member_no = (TextView) rootView.findViewById(R.id.member_no);
        member_name = (TextView) rootView.findViewById(R.id.member_name);

        // The coupon area always takes clicks, and onClick decides whether anything opens.
        rootView.findViewById(R.id.coupon_number_layout).setOnClickListener(this);

        if (TextUtils.equals("461", "630")){
            member_no.setTextColor(Color.parseColor("#5F2021"));
            member_name.setTextColor(Color.parseColor("#5F2021"));
        }else {
            member_no.setTextColor(Color.parseColor("#3c3b3a"));
            member_name.setTextColor(Color.parseColor("#3c3b3a"));
        }


        // The points row and its divider are removed when AppInfoUtils.showIntergal returns false.
        if (!AppInfoUtils.showIntergal(getContext())) {
            View integral_layout = rootView.findViewById(R.id.integral_layout);
            View integral_line = rootView.findViewById(R.id.integral_line);

            integral_layout.setVisibility(View.GONE);
            integral_line.setVisibility(View.GONE);
        }

        initTitle();
        // First fetch of card data. Later fetches come from onEvent.
        requestMemberTypeImage();
    }

    @Override
    public void onClick(View view) {
        // Opens the list only once data has loaded and the member has at least one coupon. A tap
        // before the first response, or with zero coupons, does nothing.
        if (view.getId() == R.id.coupon_number_layout
                && memberTypeImage != null && memberTypeImage.data != null && memberTypeImage.data.getCouponNumber() > 0){
            openCouponList();
        }
    }

    private void initTitle() {
        title.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MembershipCard"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the QR pixels once the views are gone. The isRecycled check avoids recycling
        // twice, and clearing the field leaves room for a fresh bitmap on the next bind.
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            //回收并且置为null
            qrBitmap.recycle();
            qrBitmap = null;
        }

    }

    /**
     * 加载会员卡图片
     */
    public void requestMemberTypeImage() {
        // The dialog is dismissed in both callbacks before the view check, so it closes even when
        // the screen has already gone.
        DiaLogUtils.showProgress(getActivity(), false);

        // The request carries only the shared device parameters.
        Map<String, String> params = CommonParams.getDeviceParams(getContext());

        RequestManager.getInstance(getContext()).getRequest("https://api.store.example/store/api/Member/GetMemberTypeImgage", params,
                new RequestManager.JsonCallback() {
                    @Override
                    public void onResponse(String dataStr) {
                        DiaLogUtils.dismissProgress();
                        // The user may have left the screen while the request was in flight.
                        if (getView() == null) return;

                        // Stays null when Gson throws on a malformed body, which then takes the
                        // failure branch below.
                        MemberTypeImageBean memberTypeImageBean = null;
                        try {
                            Gson gson = new Gson();
                            memberTypeImageBean = gson.fromJson(dataStr, MemberTypeImageBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Stored only with its data, so a failed reload keeps the card that an
                        // earlier image load may still bind. onClick and bindMemberData read it.
                        if (memberTypeImageBean != null && memberTypeImageBean.data != null) {
                            memberTypeImage = memberTypeImageBean;
                            // memberTypeImage must be assigned before this call, because
                            // bindCardImage ends in bindMemberData, which reads it.
                            bindCardImage(memberTypeImageBean.data);
                        } else {
                            onImageLoadFailed();
                        }
                    }
                }, new RequestManager.UrlFailureCallback() {
                    @Override
                    public void failUrl(String url) {
                        DiaLogUtils.dismissProgress();
                        if (getView() == null) return;
                        ABLEToastUtils.showToast(getActivity(), LanguageDaoUtils.getStrByFlag(getContext(), "NetworkError"));

                        onImageLoadFailed();
                    }
                });

    }

    /**
     * 更新card大小
     * @param autoSize 是否根据sysWidth自动设置cord的bitmap size
     * @param width 当autoSize为false的时候有效
     * @param height 当autoSize为false的时候有效
     */
    private void updateCardSize(boolean autoSize, int width, int height){
        // Auto mode: width is the screen width minus 30dp and height is 1.33 times that. For
        // example, a 1080px screen at density 3 gives 1080 - 90 = 990 wide and (int)(990 * 1.33) =
        // 1316 tall.
        if (autoSize){
            int cardWidth = ABLEStaticUtils.getSysWidth(getActivity()) - ABLEStaticUtils.dp2px(getContext(), 30);
            //1.33尺寸的卡片
            int cardHeight = (int) (cardWidth * 1.33f);

            width = cardWidth;
            height = cardHeight;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);//这里的layoutParams前面是父控件,后面才是自己的

        card_iv.setLayoutParams(layoutParams);
        // The QR container gets exactly the card image's size, so the two overlap in their
        // FrameLayout parent.
        qr_layout.setLayoutParams(layoutParams);

        // Only a measured image resizes qr_iv. In auto mode it keeps whatever size it already has.
        if (!autoSize){
            //qr_iv取宽高中较小那个的1半，作为长宽。
            int shorterSide;
            if (width >= height){
                shorterSide = height;
            }else{
                shorterSide = width;
            }

            // For example, a 990x660 card gives a 330x330 QR view, centred horizontally in its
            // LinearLayout parent.
            LinearLayout.LayoutParams qrIvLayoutParams = new LinearLayout.LayoutParams(shorterSide / 2, shorterSide / 2);
            qrIvLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            qr_iv.setLayoutParams(qrIvLayoutParams);
        }

        // Member data is bound only after sizing. Every path through bindCardImage, with or
        // without an image, therefore ends by filling the texts and the QR code.
        bindMemberData();
    }

    /**
     * 设置图片背景
     */
    @SuppressLint("CheckResult")
    private void bindCardImage(MemberTypeImageBean.MemberTypeImageData memberTypeImageData){
        // With no image path, the card falls back to the screen-based auto size without loading
        // anything.
        if (ABLEStaticUtils.valueIsEmpty(false, memberTypeImageData.imagePath)) {
            updateCardSize(true, 0, 0);
        } else {
            Glide.with(getActivity())
                    .load(memberTypeImageData.imagePath)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed image load still sizes the card automatically and binds
                            // member data, so the texts and QR code appear either way.
                            updateCardSize(true, 0, 0);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            //这里是为了调整图片宽高
                            int fittedWidth = ABLEStaticUtils.getSysWidth(getActivity()) - ABLEStaticUtils.dp2px(getContext(), 30);
                            // Height keeps the image's aspect ratio at the fitted width, and
                            // multiplying before dividing keeps integer precision. For example, a
                            // 600x400 image fitted to 990px gives 400 * 990 / 600 = 660.
                            int fittedHeight = resource.getIntrinsicHeight() * fittedWidth / resource.getIntrinsicWidth();

                            updateCardSize(false, fittedWidth, fittedHeight);
                            // Returning false lets Glide carry on with its normal handling, so the
                            // drawable is still set into card_iv.
                            return false;
                        }
                    }).into(card_iv);
        }
    }

    /**
     * 尝试加载user info数据
     */
    private void bindMemberData(){
        //积分
        int points = memberTypeImage.data.getIntegral();
        // Points and coupon count come from the card response, not from member info.
        integral.setText("" + points);
        // Values from -1 through 1 use the singular label key and anything else the plural. The
        // placeholder is removed because the number is shown in its own view.
        if (points >= -1 && points <= 1){
            integralLabel.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardPoint").replace("{point}", ""));
        }else{
            integralLabel.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardPoints").replace("{point}", ""));
        }

        //优惠券数量
        int couponCount = memberTypeImage.data.getCouponNumber();
        couponNumber.setText("" + couponCount);
        // Same singular/plural split as points, using the coupon keys and the {number}
        // placeholder.
        if (couponCount >= -1 && couponCount <= 1){
            couponLabel.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardCoupon").replace("{number}", ""));
        }else{
            couponLabel.setText(LanguageDaoUtils.getStrByFlag(getContext(), "MemberCardCoupons").replace("{number}", ""));
        }

        // Cached member info is used when present. Otherwise it is fetched, and the fields are
        // filled in the callback once it reports success.
        MemberInfoBeanV6 memberInfoBean = MemberInfoUtilsV5.getMemberInfo(getContext());
        if (memberInfoBean != null && memberInfoBean.data != null) {
            member_no.setText(memberInfoBean.data.getMemberNo());
            member_name.setText(memberInfoBean.data.memberName);

            try {
                // The QR encodes the member number and is sized to the screen width. An encoding
                // failure is caught and leaves qr_iv as it was.
                qrBitmap = ABLEEncodingHandler.createQRCode(memberInfoBean.data.getMemberNo(), ABLEStaticUtils.getSysWidth(getActivity()));
                qr_iv.setImageBitmap(qrBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // If this fetch reports failure, the number, name and QR code are left unset.
            MemberInfoUtilsV5.onGetInfo(getActivity(), new MemberInfoUtilsV5.OnGetMemberinfoSuccessListener() {
                @Override
                public void onGetInfoData(boolean success) {
                    if (success) {
                        // Reads the cache again, which the successful fetch is expected to have
                        // filled.
                        MemberInfoBeanV6 memberInfoBean = MemberInfoUtilsV5.getMemberInfo(getContext());
                        member_no.setText(memberInfoBean.data.getMemberNo());
                        member_name.setText(memberInfoBean.data.memberName);
                        try {
                            qrBitmap = ABLEEncodingHandler.createQRCode(memberInfoBean.data.getMemberNo(), ABLEStaticUtils.getSysWidth(getActivity()));
                            qr_iv.setImageBitmap(qrBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEvent(TextHolder holder) {
        // card_iv is null until initView runs, so events that arrive before the views exist do not
        // start a request.
        if (card_iv != null){
            requestMemberTypeImage();
        }
    }

    private void onImageLoadFailed(){

    }

    protected abstract void openCouponList();
}
