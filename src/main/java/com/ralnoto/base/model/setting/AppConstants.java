/*
 * Declares only public static final String fields, loosely grouped by screen or feature, with no
 * methods or state. Each one is a compile-time constant, so Java inlines its value into every
 * class that reads it; changing a value means recompiling those classes too, not just this one.
 * Several fields share one value, and many values differ from their field names, so code that
 * matches by value cannot tell such fields apart. Because the fields are constants, they can serve
 * as case labels in a switch on a String, but two fields with the same value cannot both appear in
 * one switch.
 */
package com.ralnoto.base.model.setting;

/**
 * the constants that be used by all classes
 * 
 */
public class AppConstants {
	/**
	 * Of the two fields prefixed DB_, this is the one whose value "note" is shared by no other
	 * field in the class, so an equality check on it matches only this field.
	 */
	public static final String DB_NAME = "note";
	/**
	 * Holds "news", exactly the value of the news field in the tabs group; as interned literals
	 * the two are equal under == as well as equals, so no check can tell which field a string came
	 * from.
	 */
	public static final String DB_NEWS_NAME = "news";

	/**
	 * In this block, down to CopySuccessfully, each value repeats its field name letter for
	 * letter, except ShopAddress, TicketsMall, Myticket and SmartCabinet, which are noted where
	 * they occur.
	 */
	public static final String PleaseAgreePrivacy = "PleaseAgreePrivacy";
	public static final String HistoricalSearch = "HistoricalSearch";
	public static final String InTheEnd = "InTheEnd";
	public static final String DeleteOneSearchHistory = "DeleteOneSearchHistory";
	public static final String EmptyHistorySearch = "EmptyHistorySearch";
	public static final String ExpiredGoods = "ExpiredGoods";
	public static final String ClearFailureGoods = "ClearFailureGoods";
	public static final String Just= "Just";
	public static final String ClearHistorySearch= "ClearHistorySearch";
	public static final String noProducts= "noProducts";
	public static final String popularSearches= "popularSearches";
	public static final String LikeCategory= "LikeCategory";
	public static final String PleaseEnterKeyWords= "PleaseEnterKeyWords";
	public static final String TagSearch= "TagSearch";
	public static final String Select= "Select";
	public static final String Done= "Done";
	public static final String Property= "Property";
	public static final String Price= "Price";
	public static final String Expired= "Expired";
	public static final String ExpandAllProducts= "ExpandAllProducts";
	public static final String Category= "Category";
	public static final String PriceRange= "PriceRange";
	public static final String TheLowestPrice= "TheLowestPrice";
	public static final String TheHighestPrice= "TheHighestPrice";
	public static final String Filter= "Filter";
	public static final String Reset= "Reset";
	public static final String DefaultSort= "DefaultSort";
	/**
	 * Field name and value are spelled the same, so renaming the field in an IDE changes only the
	 * name; the string "PricesFromLowTohHigh" stays unless it is edited by hand.
	 */
	public static final String PricesFromLowTohHigh= "PricesFromLowTohHigh";
	public static final String PricesFromHighToLow= "PricesFromHighToLow";
	public static final String Popular= "Popular";
	public static final String RecommendedProducts= "RecommendedProducts";
	public static final String AbleNews= "AbleNews";
	public static final String LettersNumbersOrUnderscores = "LettersNumbersOrUnderscores";
	public static final String Birthday = "Birthday";
	public static final String Salutation = "Salutation";
	public static final String LastName = "LastName";
	/**
	 * Mr, Mrs and Ms hold three distinct values, so an equals check on "Mr" does not match "Mrs"
	 * even though one begins with the other.
	 */
	public static final String Mr = "Mr";
	public static final String Mrs = "Mrs";
	public static final String Ms = "Ms";
	public static final String UpdateImmediately = "UpdateImmediately";
	/**
	 * Its counterpart Female is declared much further down, in the run of fields near
	 * DeliveryTime, so both places must be checked when editing the pair.
	 */
	public static final String Male = "Male";
	public static final String UpdateLater = "UpdateLater";
	public static final String Avatar = "Avatar";
	public static final String Resend = "Resend";
	public static final String Downloading = "Downloading";
	public static final String FoundANewVersion = "FoundANewVersion";
	public static final String YourAccoutApplyForLogin = "YourAccoutApplyForLogin";
	public static final String PleaseShowToBusiness = "PleaseShowToBusiness";
	public static final String MailboxVerificationCodeLogin = "MailboxVerificationCodeLogin";
	public static final String ScanToLogin = "ScanToLogin";
	public static final String SMSLogin = "SMSLogin";
	public static final String EmailVerification = "EmailVerification";
	public static final String SignInNow = "SignInNow";
	public static final String SetPassword = "SetPassword";
	public static final String NextRevision = "NextRevision";
	public static final String FreeToLoad = "FreeToLoad";
	public static final String DoNotUseCoupons = "DoNotUseCoupons";
	public static final String Unused = "Unused";
	public static final String InstructionsForUse = "InstructionsForUse";
	public static final String LimitedAppUse = "LimitedAppUse";
	public static final String ValidPeriod = "ValidPeriod";
	/**
	 * Unlike the rest of this block, the value is not the field name but text in Chinese script,
	 * so searching the code for "ShopAddress" will not find where this string is compared.
	 */
	public static final String ShopAddress = "店鋪地址";
	public static final String Used = "Used";
	public static final String YouNeedToTurnOnLocationPermissions = "YouNeedToTurnOnLocationPermissions";
	public static final String TurnCameraPermissions = "TurnCameraPermissions";
	public static final String MoveIntoFavorites = "MoveIntoFavorites";
	public static final String CancelSelfFetch = "CancelSelfFetch";
	public static final String ButtonSubmitOrder = "ButtonSubmitOrder";
	/**
	 * The value has a space and a different form from the field name, and Myticket below does the
	 * same; an equals check needs "Tickets Mall" exactly, case and space included.
	 */
	public static final String TicketsMall = "Tickets Mall";
	public static final String Myticket = "My ticket";
	public static final String Notimetochoose = "Notimetochoose";
	public static final String Title = "Title";
	public static final String View = "View";
	public static final String CancelSmartcabinet = "CancelSmartcabinet";
	/**
	 * The value uses a lower-case c where the field name has a capital C; String.equals is
	 * case-sensitive, so "SmartCabinet" would not match this value.
	 */
	public static final String SmartCabinet = "Smartcabinet";
	public static final String IWantSelfFetch = "IWantSelfFetch";
	public static final String ConfirmClearCache = "ConfirmClearCache";
	public static final String DescriptionThisTransaction = "DescriptionThisTransaction";
	public static final String UnEnableDeliverypickup = "UnEnableDeliverypickup";
	public static final String CopySuccessfully = "CopySuccessfully";


	/**
	 * From here to ViewNow the values again repeat the field names, except this first one, whose
	 * value is "BindingMailbox" rather than anything like bind_email.
	 */
	public static final String bind_email = "BindingMailbox";
	/**
	 * These six values keep the payStyle_ prefix and underscore in the string itself, so none of
	 * them can equal a plain word constant such as payment or pay_style.
	 */
	public static final String payStyle_Paypal = "payStyle_Paypal";
	public static final String payStyle_Alipay = "payStyle_Alipay";
	public static final String payStyle_WeChatPay = "payStyle_WeChatPay";
	public static final String payStyle_ApplePay = "payStyle_ApplePay";
	public static final String payStyle_CashOnDelivery = "payStyle_CashOnDelivery";
	public static final String payStyle_BankTransfer = "payStyle_BankTransfer";
	public static final String Gender = "Gender";
	public static final String PushMessage = "PushMessage";
	public static final String BrowsingHistory = "BrowsingHistory";
	public static final String Receiver = "Receiver";
	public static final String Skip = "Skip";
	public static final String Yesterday = "Yesterday";
	public static final String HasbeenRemoved = "HasbeenRemoved";
	public static final String CouponNo = "CouponNo";
	public static final String NotAvailable = "NotAvailable";
	public static final String Search = "Search";
	public static final String PreferentialPackage = "PreferentialPackage";
	public static final String MemberShipCardNumber = "MemberShipCardNumber";
	public static final String MembershipCard = "MembershipCard";
	public static final String CreateTime = "CreateTime";
	public static final String ZipCode = "ZipCode";
	public static final String FirstLoginSettingPassword = "FirstLoginSettingPassword";
	public static final String BusinessesDidNotSetSelfExtractingAddress = "BusinessesDidNotSetSelfExtractingAddress";
	public static final String LoginName = "LoginName";
	public static final String Region = "Region";
	public static final String Industry = "Industry";
	public static final String BusinessPhone = "BusinessPhone";
	public static final String Fax = "Fax";
	/**
	 * Holds "Address", the same string as the lower-case field address further down; the two
	 * compare equal under both == and equals and cannot both be case labels in one switch.
	 */
	public static final String Address = "Address";
	public static final String SelfDescription = "SelfDescription";
	public static final String Country = "Country";
	public static final String City = "City";
	public static final String Referrer = "Referrer";
	public static final String Binded = "Binded";
	public static final String Unbounded = "Unbounded";
	public static final String Account = "Account";
	public static final String Collection = "Collection";
	public static final String UpToDate = "UpToDate";
	public static final String PullUpToLoadMore = "PullUpToLoadMore";
	public static final String ContinueToDragToSeeMore = "ContinueToDragToSeeMore";
	public static final String UseSmartcabinet = "UseSmartcabinet";
	public static final String PleaseAddContact = "PleaseAddContact";
	public static final String ShippingNews = "ShippingNews";
	public static final String ConfirmThatYouWantToDeleteThisProduct = "ConfirmThatYouWantToDeleteThisProduct";
	public static final String MayLikeTheProduct = "MayLikeTheProduct";
	public static final String ChooseShopPickUp = "ChooseShopPickUp";
	public static final String ConditionsOfUse = "ConditionsOfUse";
	public static final String NoStoreInformation = "NoStoreInformation";
	public static final String SelectPhotos = "SelectPhotos";
	public static final String PleaseChooseShop = "PleaseChooseShop";
	public static final String ShopDetail = "ShopDetail";
	public static final String PickupInformation = "PickupInformation";
	public static final String ChooseTheShippingMethod = "ChooseTheShippingMethod";
	public static final String ReUploadTheReceipt = "ReUploadTheReceipt";
	public static final String MyCollection = "MyCollection";
	public static final String ShipmentNumber = "ShipmentNumber";
	public static final String PhoneNumberFormatIsIncorrect = "PhoneNumberFormatIsIncorrect";
	public static final String DeliveryDate = "DeliveryDate";
	public static final String TheVerificationCodeIsIncorrectPleaseReenter = "TheVerificationCodeIsIncorrectPleaseReenter";
	/**
	 * Holds "Detail", the same string as the lower-case field detail in the MyFragment group, so a
	 * value check cannot tell which of the two fields was used.
	 */
	public static final String Detail = "Detail";
	public static final String Management = "Management";
	public static final String Properties = "Properties";
	public static final String Photo = "Photo";
	public static final String ModifyShippingAddress = "ModifyShippingAddress";
	public static final String DeleteShippingAddress = "DeleteShippingAddress";
	public static final String SubOrderNumber = "SubOrderNumber";
	public static final String TheNumberOfShipments = "TheNumberOfShipments";
	public static final String Pieces = "Pieces";
	public static final String DiscountAmount = "DiscountAmount";
	public static final String CouponCode = "CouponCode";
	public static final String	OrderSource = "OrderSource";
	public static final String	ShippingInstructions = "ShippingInstructions";
	public static final String	DiscountedPrice = "DiscountedPrice";
	public static final String	ExpressNumber = "ExpressNumber";
	public static final String	Remark = "Remark";
	public static final String	TotalAdditionalFee = "TotalAdditionalFee";
	public static final String	TransactionRemind = "TransactionRemind";
	public static final String	PickupAddress = "PickupAddress";
	public static final String	SMSVerification = "SMSVerification";
	public static final String	DeliveryAddress = "DeliveryAddress";
	public static final String	VisitHomeOfferDetail  = "VisitHomeOfferDetail";
	public static final String	Integral  = "Integral";
	public static final String OrderConfirmation  = "OrderConfirmation";
	public static final String RegisterAgreeAccept = "RegisterAgreeAccept";
	public static final String AccountSecurity  = "AccountSecurity";
	public static final String MerchantProcessing  = "MerchantProcessing";
	/**
	 * Holds the same string as set_default_address further down; changing one value without the
	 * other makes two fields that compared equal stop doing so.
	 */
	public static final String setAsTheDefaultAddress  = "setAsTheDefaultAddress";
	public static final String PickUpDate  = "PickUpDate";
	public static final String CouponInformation  = "CouponInformation";
	public static final String VerificationCode  = "VerificationCode";
	public static final String TotalShippingFee = "TotalShippingFee";
	public static final String AreaSelection = "AreaSelection";
	public static final String ChooseExpressDelivery = "ChooseExpressDelivery";
	public static final String ClearCache = "ClearCache";
	public static final String ClearTheFailureOfGoods = "ClearTheFailureOfGoods";
	public static final String Collected = "Collected";
	public static final String Confidentiality = "Confidentiality";
	public static final String ConfirmDeleteOrder = "ConfirmDeleteOrder";
	public static final String Copy = "Copy";
	public static final String DefaultPickingMethod = "DefaultPickingMethod";
	public static final String DeliveryMethod = "DeliveryMethod";
	public static final String DeliveryTime = "DeliveryTime";
	public static final String Female = "Female";
	public static final String Invoice = "Invoice";
	public static final String ListMode = "ListMode";
	public static final String LoadedFailed = "LoadedFailed";
	public static final String LoadedSuccessfully = "LoadedSuccessfully";
	public static final String MemberCardCoupon = "MemberCardCoupon";
	/**
	 * The singular and plural forms are separate fields with separate values, here and for
	 * MemberCardPoint and MemberCardPoints, so one cannot stand in for the other in an equals
	 * check.
	 */
	public static final String MemberCardCoupons = "MemberCardCoupons";
	public static final String MemberCardPoint = "MemberCardPoint";
	public static final String MemberCardPoints = "MemberCardPoints";
	public static final String MemberNumber = "MemberNumber";
	public static final String MinutesAgo = "MinutesAgo";
	public static final String ModifyNow = "ModifyNow";
	public static final String ModifyThePhone = "ModifyThePhone";
	public static final String More = "More";
	public static final String Next = "Next";
	public static final String No = "No";
	public static final String OtherDeliveryMethods = "OtherDeliveryMethods";
	public static final String PleaseCompleteInformation = "PleaseCompleteInformation";
	public static final String PleaseEnterCouponNumber = "PleaseEnterCouponNumber";
	public static final String PleaseEnterLoginName = "PleaseEnterLoginName";
	public static final String PleaseEnterVerificationCode = "PleaseEnterVerificationCode";
	public static final String PleaseGetVerificationCode = "PleaseGetVerificationCode";
	public static final String PleaseSelectAreaCode = "PleaseSelectAreaCode";
	public static final String Pleasechooseshippingmethod = "Pleasechooseshippingmethod";
	public static final String RefreshFailed = "RefreshFailed";
	public static final String RefreshSucceeded = "RefreshSucceeded";
	public static final String Selected = "Selected";
	public static final String ShippingAddress = "ShippingAddress";
	public static final String ShopPickUP = "ShopPickUP";
	public static final String StickTop = "StickTop";
	/**
	 * Holds the same value as product_money in the next block, so a string equal to
	 * "TheAmountOfGoods" may come from either field.
	 */
	public static final String TheAmountOfGoods = "TheAmountOfGoods";
	public static final String Today = "Today";
	public static final String ViewNow = "ViewNow";



	/**
	 * From here on values often differ from field names, as cart_none holds "EmptyCart"; to find
	 * where a string is compared, search for the field name, not the value.
	 */
	public static final String cart_none = "EmptyCart";
	public static final String no_bind_email = "UnboundMailbox";
	public static final String rigerst_email = "ActivateMailbox";
	public static final String drop_down_for_refresh = "PullDownToRefresh";
	public static final String refresh_release = "RefreshRelease";
	public static final String refreshing = "Refreshing";
	/**
	 * password_surex, sure and new_password_sure hold three different values ("confirmPassword",
	 * "confirm", "ConfirmTheNewPassword"), so the shared sure in their names does not mean a
	 * shared value.
	 */
	public static final String password_surex = "confirmPassword";
	public static final String tickets = "tickets";
	public static final String help = "help";
	/**
	 * This value and viewTicket's hold a space between words, unlike most values in the class; any
	 * code matching them must keep the space and lower-case letters.
	 */
	public static final String useTicket = "use ticket";
	public static final String viewTicket = "view ticket";
	public static final String seeMore = "seeMore";
	public static final String payment = "payment";
	public static final String payment_date = "PaymentTime";
	public static final String cancel = "cancel";
	public static final String shipment = "Shipment";
	public static final String payment_msg = "paymentInfo";
	public static final String delivery = "Delivery";
	public static final String all_order = "Viewallorders";
	/**
	 * Although the names look alike, this field holds "BuyerDidNotPay" while order_weifukuan holds
	 * "Unpaid", so the two never compare equal.
	 */
	public static final String order_my_weifukuan = "BuyerDidNotPay";
	public static final String order_yifukuan = "AlreadyPaid";
	public static final String order_daifahuo = "Tobeshipped";
	public static final String order_songhuo_ing = "Deliveryof";
	/**
	 * OrderCompleted here and TransactionComplete in order_success are separate values, so a check
	 * on one does not cover the other.
	 */
	public static final String order_completed = "OrderCompleted";
	public static final String order_success = "TransactionComplete";
	public static final String no_order = "NoOrders";
	public static final String order_state = "OrderStatus";
	public static final String order_tiem = "OrderTime";
	public static final String piece = "piece";
	public static final String paid_amount = "TheAmountActuallyPaid";
	public static final String save = "save";
	public static final String order_detail = "orderDetails";
	public static final String delivery_msg = "deliveryInformation";
	public static final String order_msg = "orderInformation";
	public static final String integral_msg = "CreditInformation";
	public static final String order_submit = "submitOrder";
	public static final String product_money = "TheAmountOfGoods";
	/**
	 * Holds "orderAmount", the same string as the field orderAmount further down, so both fields
	 * yield an identical, interned value.
	 */
	public static final String order_money = "orderAmount";
	public static final String order_integral = "OrderPoints";
	public static final String pay_style = "paymentMethod";

	public static final String pay_success = "paySuccess";
	public static final String login = "logIn";
	public static final String address = "Address";
	public static final String firstRegister = "firstRegister";
	/**
	 * product_total1 and product_total2 hold the separate words "There" and "Products"; nothing in
	 * this class joins them, so each must be read on its own.
	 */
	public static final String product_total1 = "There";
	public static final String exit_the_current_account = "ExitTheCurrentAccount";

	public static final String new_password_sure = "ConfirmTheNewPassword";
	public static final String order_no = "OrderNumber";
	/**
	 * The value "IsDelete" is spelled differently from the field name and differs from the value
	 * "delete" of the field delete, so the two do not match.
	 */
	public static final String is_delect = "IsDelete";
	public static final String product_total2 = "Products";
	public static final String me = "me";
	public static final String order_weifukuan = "Unpaid";
	public static final String use_coupon = "useACoupon";
	public static final String ok_order = "ConfirmOrder";
	public static final String to_pay_activity = "RedirectingPaymentInterface";

	//login
	public static final String login_success = "LoginSuccessful";
	public static final String net_error = "NetworkError";
	/**
	 * Holds "welcome", the same string as welcome_in_able near the end of the class; the two are
	 * interchangeable in any equality check.
	 */
	public static final String welcome_in = "welcome";
	public static final String login_fail = "LoginFailed";
	public static final String loading = "loading";
	/**
	 * This value and passwordx's end with an underscore, unlike email ("mailbox") and password
	 * ("password"); the underscore is part of the string and must be kept.
	 */
	public static final String emailx = "email_";
	public static final String passwordx = "password_";
	public static final String version = "version";
	public static final String qrcode_notice = "qrcodeNotice";
	public static final String please_enter_email = "pleaseInputYourEmail";
	public static final String please_enter_true_email = "pleaseEnterYourVaildEmail";
	public static final String please_enter_password = "PleaseEnterYourPassword";
	public static final String register_success = "registrationSuccess";
	public static final String bind_success = "BindingIsSuccessful";
	public static final String send_type = "ShippingMethod";
	public static final String other_login = "ThirdPartyAccountQuickLogin";
	public static final String uploadData = "uploadData";
	public static final String uploading = "uploading";
	public static final String uploadFailed = "uploadFailed";
	//passwordx
	public static final String find_password = "ForgotPassword";
	public static final String find_password_success = "ForgotPasswordSuccess";
	public static final String update_password = "changePassword";
	/**
	 * The value "PasswordResetComplete" does not echo the field name, so searching for the field
	 * name is the way to find its uses.
	 */
	public static final String update_password_success = "PasswordResetComplete";
	public static final String update_profile = "ModifyPersonal";
	public static final String update_profile_success = "MemberProfileChangedSuccessfully";
	public static final String member_level = "MembershipLevels";
	public static final String member_discount = "memberDiscount";
	public static final String member_integral = "MemberPoints";
	public static final String member_name = "MemberName";
	public static final String new_password = "newPassword";
	public static final String old_password = "oldPassword";

	public static final String stock = "stock";
	/**
	 * The value "URLPaths" is unrelated in wording to the field name result_uri, so neither can be
	 * inferred from the other.
	 */
	public static final String result_uri = "URLPaths";


	public static final String please_wait = "PleaseWait";
	public static final String forgot_password = "forgetPassword";
	public static final String total = "total";


	public static final String pleaseEnterYourAccount = "pleaseEnterYourAccount";
	public static final String packagePrice = "packagePrice";
	public static final String setting = "setting";
	public static final String delete = "delete";

	// tabs
	public static final String home = "home";
	public static final String share = "share";
	public static final String myQRcode = "myQRcode";
	/**
	 * Here and for sure the value differs from the name: tip holds "prompt" and sure holds
	 * "confirm".
	 */
	public static final String tip = "prompt";
	public static final String success = "success";
	public static final String sure = "confirm";
	public static final String sao_yi_sao = "scan";
	public static final String news = "news";
	/**
	 * These four values are long single words built from phrases; they must be matched in full, as
	 * no shorter form is declared here.
	 */
	public static final String msg_intent_failed = "SorryBarcodeContentsMayBeInvalid";
	public static final String msg_share_subject_line = "ThisIsWhatIScanTheBarCodeContent";
	public static final String framwork_problem = "DimensionalCodeScanningAtemporaryProblem";
	public static final String camera_problem = "SorryYourCameraProblems";

	//MyFragment
	public static final String my_order = "MyOrder";
	public static final String can_use_integral = "PointsAvailable";
	/**
	 * change holds "modify" and exit holds "SignOut", so their values cannot be guessed from the
	 * field names.
	 */
	public static final String change = "modify";
	public static final String login_and_register = "login_register";
	public static final String exit = "SignOut";
	public static final String language = "Language";
	public static final String currency = "currency";
	public static final String detail = "Detail";
	public static final String myprofile = "MyProfile";

	// 我要寄件
	public static final String self_address = "PickupAddress";
	public static final String select_take_delivery = "SelectShippingAddress";
	public static final String take_yourself = "Pickup";

	// shop
	public static final String add_to_cart = "addCart";
	public static final String buy_now = "BuyNow";
	public static final String please_select_property = "SelectProperties";
	public static final String product_detail = "productDetails";
	public static final String add_cart_success = "AddToCartSuccessful";
	public static final String contact = "contact";
	public static final String goto_shoping = "goshoping";
	public static final String buy_num = "PurchaseQuantity";

	// setting
	public static final String name = "FullName";
	public static final String email = "mailbox";
	public static final String password = "password";
	public static final String edit = "edit";
	public static final String phone = "phone";
	public static final String product = "product";
	public static final String product_list = "ProductList";

	// ok order
	public static final String email_phone_loginName = "email_phone_loginName";
	public static final String please_input_phone = "PleaseEnterThePhone";

	public static final String please_input_name = "PleaseTypeInYourName";

	public static final String please_input_detail_address = "PleaseEnterTheFullAddressDetails";

	// 收货地址列表
	public static final String default_address = "default";
	public static final String add_address = "NewShippingAddress";
	public static final String select_all = "selectAll";

	// 优惠券
	public static final String coupon = "coupon";
	public static final String use = "use";
	public static final String no_yhq = "noCoupon";

	// 收货地址
	public static final String set_default_address = "setAsTheDefaultAddress";

	public static final String push_setting = "PushMessageSettings";

	public static final String select_product_to_settled = "selectProductToSettled";
	public static final String selectValidPayment = "selectValidPayment";
	public static final String selectPackage = "selectPackage";
	/**
	 * cart holds "cart" while cart_none holds "EmptyCart", so the two share no part of their
	 * values.
	 */
	public static final String cart = "cart";
	public static final String edit_all = "EditAll";

	public static final String submit_order_success = "SuccessfulOrderSubmission";

	/**
	 * all holds "Complete" while complete holds "carryOut", so each field's value matches the
	 * other's name more than its own.
	 */
	public static final String all = "Complete";
	public static final String waitForTheReceipt = "waitForTheReceipt";
	public static final String please_select_address = "PleaseSelectTheAddress";

	/**
	 * hourAgo starts lower-case while MinutesAgo starts upper-case; equals is case-sensitive, so
	 * each casing must be matched as written.
	 */
	public static final String hourAgo = "hourAgo";

	public static final String two_times_password_not_consistent = "EnterThePasswordTwiceInconsistent";

	public static final String additionalShippingCosts = "additionalShippingCosts";
	public static final String backToHome = "backToHome";
	/**
	 * The numbers in button_1, button_2 and button_3 say nothing about their values
	 * "OpenTheBrowser", "content" and "OtherTitle".
	 */
	public static final String button_1 = "OpenTheBrowser";
	public static final String button_2 = "content";
	public static final String button_3 = "OtherTitle";
	public static final String cancelOrder = "cancelOrder";
	public static final String complete = "carryOut";
	public static final String completeMaterial = "completeMaterial";
	public static final String getVerificationCode = "getVerificationCode";
	public static final String login_with_facebook = "facebookLogin";
	public static final String login_with_sina = "SinaLogin";
	public static final String login_with_wechat = "WeChatLogin";
	public static final String news_detail = "MessageDetails";
	public static final String orderAmount = "orderAmount";
	public static final String pleaseChoose = "pleaseChoose";
	public static final String press_an_exit = "againToQuit";
	/**
	 * register holds "registered", distinct from firstRegister's "firstRegister" and from
	 * login_and_register's "login_register".
	 */
	public static final String register = "registered";
	public static final String saleTax = "saleTax";
	public static final String selectPickupAddress = "selectPickupAddress";
	public static final String settlement = "Settlement";
	public static final String submit_order_loading = "OrderSubmission";
	public static final String use_integral = "UsePoints";
	/**
	 * Holds "welcome", the same value as welcome_in, so these two fields are equal under == as
	 * well as equals.
	 */
	public static final String welcome_in_able = "welcome";
	public static final String workingHours = "workingHours";
	/**
	 * Field order has no effect on compile-time String constants, so new fields can go anywhere in
	 * the class without changing any value.
	 */
	public static final String youNeedToOpenTheStorageSpace = "youNeedToOpenTheStorageSpace";



}
