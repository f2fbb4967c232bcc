/*
 * Declares, as a Retrofit interface, every score-mall call the app makes. Each method POSTs one
 * request bean from bean.req as the request body and returns an RxJava Observable of its response
 * bean, so no call is made until a caller subscribes. The implementation is created once by
 * SmRetrofitUtils against Consts.SERVER_PATH. Each path is one of three prefix constants plus a
 * relative endpoint. Calls that only report success return BaseResponse, queries return their own
 * beans, and confirmOrder returns SmStringDataBean.
 */
package com.module.scoremall.net.service;

import com.module.common.net.base.BaseResponse;
import com.module.scoremall.bean.FindOrdersBean;
import com.module.scoremall.bean.GetGoodsPoints;
import com.module.scoremall.bean.GetManageGoodsList;
import com.module.scoremall.bean.MemberInfoBean;
import com.module.scoremall.bean.MerchantInfoBean;
import com.module.scoremall.bean.MerchantPageInfo;
import com.module.scoremall.bean.PointsInfoBean;
import com.module.scoremall.bean.SearchGoodsChoose;
import com.module.scoremall.bean.SmGetOrderInfoBean;
import com.module.scoremall.bean.SmMemberManageBean;
import com.module.scoremall.bean.SmQueryBean;
import com.module.scoremall.bean.SmStringDataBean;
import com.module.scoremall.bean.req.ReqCancelOrder;
import com.module.scoremall.bean.req.ReqConfirmOrder;
import com.module.scoremall.bean.req.ReqEditGoodsPoints;
import com.module.scoremall.bean.req.ReqEditMerchantName;
import com.module.scoremall.bean.req.ReqFindMemberList;
import com.module.scoremall.bean.req.ReqFindOrders;
import com.module.scoremall.bean.req.ReqFirstSetGoodsPoints;
import com.module.scoremall.bean.req.ReqGetGoodsPoints;
import com.module.scoremall.bean.req.ReqGetManageGoodsList;
import com.module.scoremall.bean.req.ReqGetMemberInfo;
import com.module.scoremall.bean.req.ReqGetOrderInfo;
import com.module.scoremall.bean.req.ReqMerchantInfo;
import com.module.scoremall.bean.req.ReqMerchantPageInfo;
import com.module.scoremall.bean.req.ReqOperateGoodsByMerchant;
import com.module.scoremall.bean.req.ReqOrderQuery;
import com.module.scoremall.bean.req.ReqPointsInfo;
import com.module.scoremall.bean.req.ReqSearchGoodsChoose;
import com.module.scoremall.bean.req.ReqSetScore;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Method names do not always match their endpoints: edtGoodsPoints maps to editGoodsPoints,
 * operateFirstSetGoodsPoints to operateFirstGoodsByMerchant, and setScore to distribute. The
 * prefixes are chosen per method: merchantInfo goes through POINTS_ORDER_API, while
 * editMerchantName goes through POINTS_MEMBER_API. Moving a call to another prefix therefore
 * changes the URL it reaches. The annotations fix only the HTTP method and path, and the request
 * beans fix what goes in the body.
 */
public interface SmApiService {

    /**
     * Annotation values must be compile-time constants, which is why the paths are built by
     * concatenating these final Strings. The trailing slash keeps the prefix and the endpoint as
     * separate path segments. This prefix is used by six calls: pointsInfo, merchantPage,
     * getMemberInfo, findMemberList, setScore and editMerchantName.
     */
    public static final String POINTS_MEMBER_API = "pointsMemberApi/v1/";//会员相关接口
    /**
     * Prefix for six calls: findOrders, orderQuery, getOrderInfo, confirmOrder, cancelOrder and
     * also merchantInfo.
     */
    public static final String POINTS_ORDER_API = "pointsOrderApi/v1/";//订单相关接口
    /**
     * Prefix for six goods calls, from searchGoodsChoose through operateFirstSetGoodsPoints.
     */
    public static final String POINTS_GOODS_API = "pointsGoodsApi/v1/";//商品相关接口


    /**
     * 获取会员积分信息
     */
    @POST(POINTS_MEMBER_API + "points/web/member/merchant/getPointsInfoByMerchantId")
    Observable<PointsInfoBean> pointsInfo(@Body ReqPointsInfo req);

    /**
     * 获取会员管理页面信息
     */
    @POST(POINTS_MEMBER_API + "points/web/member/merchant/merchantPage")
    Observable<MerchantPageInfo> merchantPage(@Body ReqMerchantPageInfo req);

    /**
     * 获取会员信息
     */
    @POST(POINTS_MEMBER_API + "points/web/member/merchant/getMemberByMerchantIdMemberIdMobile")
    Observable<MemberInfoBean> getMemberInfo(@Body ReqGetMemberInfo req);

    /**
     * 获取会员列表
     */
    @POST(POINTS_MEMBER_API + "points/web/member/merchant/findMemberListByQuery")
    Observable<SmMemberManageBean> findMemberList(@Body ReqFindMemberList req);

    /**
     * 设置积分
     */
    @POST(POINTS_MEMBER_API + "points/web/member/merchant/distribute")
    Observable<BaseResponse> setScore(@Body ReqSetScore req);

    /**
     * 搜索可选商品
     */
    @POST(POINTS_GOODS_API + "points/web/goods/merchant/searchGoodsChoose")
    Observable<SearchGoodsChoose> searchGoodsChoose(@Body ReqSearchGoodsChoose req);

    /**
     * 获取商品积分
     */
    @POST(POINTS_GOODS_API + "points/web/goods/merchant/getGoodsPoints")
    Observable<GetGoodsPoints> getGoodsPoints(@Body ReqGetGoodsPoints req);

    /**
     * 编辑商品积分
     */
    @POST(POINTS_GOODS_API + "points/web/goods/merchant/editGoodsPoints")
    Observable<BaseResponse> edtGoodsPoints(@Body ReqEditGoodsPoints req);

    /**
     * 获取管理商品列表
     */
    @POST(POINTS_GOODS_API + "points/web/goods/merchant/searchGoodsMerchant")
    Observable<GetManageGoodsList> getManageGoodsList(@Body ReqGetManageGoodsList req);

    /**
     * 设置积分上下架
     */
    @POST(POINTS_GOODS_API + "points/web/goods/merchant/operateGoodsByMerchant")
    Observable<BaseResponse> operateGoodsByMerchant(@Body ReqOperateGoodsByMerchant req);

    /**
     * 首次设置商品积分
     */
    @POST(POINTS_GOODS_API + "points/web/goods/merchant/operateFirstGoodsByMerchant")
    Observable<BaseResponse> operateFirstSetGoodsPoints(@Body ReqFirstSetGoodsPoints req);

    /**
     * 查询订单
     */
    @POST(POINTS_ORDER_API + "points/web/order/merchant/findOrders")
    Observable<FindOrdersBean> findOrders(@Body ReqFindOrders req);

    //  订单查询
    @POST(POINTS_ORDER_API + "points/web/order/merchant/orderQuery")
    Observable<SmQueryBean> orderQuery(@Body ReqOrderQuery req);

    //  获取订单详情
    @POST(POINTS_ORDER_API + "points/web/order/merchant/getOrderInfo")
    Observable<SmGetOrderInfoBean> getOrderInfo(@Body ReqGetOrderInfo req);

    //  确认兑换
    @POST(POINTS_ORDER_API + "points/web/order/merchant/confirmOrder")
    Observable<SmStringDataBean> confirmOrder(@Body ReqConfirmOrder req);

    //  取消订单
    @POST(POINTS_ORDER_API + "points/web/order/merchant/cancelOrder")
    Observable<BaseResponse> cancelOrder(@Body ReqCancelOrder req);

    //  编辑名称
    @POST(POINTS_MEMBER_API + "points/web/member/merchant/editMerchantName")
    Observable<BaseResponse> editMerchantName(@Body ReqEditMerchantName req);

    //  获取商户信息
    @POST(POINTS_ORDER_API + "points/web/order/merchant/merchantInfo")
    Observable<MerchantInfoBean> merchantInfo(@Body ReqMerchantInfo req);

}
