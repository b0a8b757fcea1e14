/*
 * Holds one user's profile, account, campus, social and wallet values as a mutable bean that
 * extends ValueObject. Each getter returns its field as stored, and each setter overwrites just
 * that field, with no validation, conversion or cross-field updates. Related pairs such as city
 * and CityID, or headPicPath and headPicPathAll, therefore stay consistent only if callers set
 * both. Unset object and Integer fields read as null, unset int fields as 0 and unset booleans as
 * false; Sex is the single field with a non-default starting value.
 */
package com.norvivex.cengme.entity;

import java.util.ArrayList;

/**
 * 用户信息
 */
public class CengMeUser extends ValueObject {

    /**用户id*/
    private int ID;

    /**0:普通用户（默认），1：商家账号，2：管理员，3：网站审核 4.游戏资源库 */
    private String paswprdtype;

    /** 用户昵称 */
    private String GuestName;
    /** 用户头像 */
    private String headPicPath;
    /** 用户手机号 */
    private String GuestPhone;
    /** 加密密码 */
    private String Userpwd;
    /** 用户性别 */
    private String Sex = "未设置";
    /** 发现驿站的标题 */
    private String ReleaseInfo;
    /** 生日 */
    private String Birthday;
    /** 年龄 */
    private int nianling;
    /**入学时间**/
    private String intime;
    /** 软云推送id */
    private String GTID;
    /** 关联腾讯账号 */
    private String QQ;
    /** 关联微信账号 */
    private String WX;
    /** 最喜欢的餐厅id */
    private int TopCanteenID;
    /** 服务最好的餐厅id */
    private int TopServiceCanteenID;
    /** 菜品品质最好的餐厅id */
    private int TopQualityCanteenID;
    /** 环境最好的餐厅id */
    private int TopEnvironmentCanteenID;
    /** 个性签名 */
    private String Memo;
    /** 住址 */
    private String Address;
    /** 紧急联系人电话 */
    private String MainLinkManPhone;
    /** 紧急联系人姓名 */
    private String MainLinkManName;
    /** 是否接受AA的好友申请 */
    private int IsAccessAddFrined;
    /** 用户状态，1为普通用户 */
    private int Status;
    /** 加入时间 */
    private String AddTime;
    /** 更新时间 */
    private String UpdTime;
    /** 正常性，1为正常，0为问题 */
    private int GuestLevel;
    /** 拥有餐券数量 */
    private int TreatTimes;
    /** 发起的AA次数数量 */
    private int AATimes;
    /** 接受的AA次数数量 */
    private int AcceptTreatTimes;
    /** 图标正在使用也的ID */
    private int MoodID;
    /** 正在使用的推荐语ID */
    private int RecommendID;
    /** 预留 */
    private String BackUp1;
    /** 预留 */
    private String BackUp2;
    /** 预留 */
    private String BackUp3;
    /** 学生卡信息（精华在前） */
    private String Card1Info;
    /** 学生卡信息（精华在中） */
    private String Card2Info;
    /** 学生卡信息（精华在后） */
    private String Card3Info;
    /** 金币数目 */
    private String GoldNum;
    /** 认证凭证 */
    private String AccessToken;
    /** 经度 */
    private String Longtitude;
    /** 纬度 */
    private float Lantitude;
    /** 是否接受头像等相册展示 */
    private int IsAccessShowPic;
    /** 是否需要验证才能查看头像等相册 */
    private int IsCheckShowPic;
    /** 身高 */
    private int Height;
    /** 入学年份 */
    private String EntranceTime;
    /** 所属省份 */
    private Province province;
    /** 所属城市 */
    private City city;
    /** 所属专业 */
    private int ProfessonalID;
    /** 上次登录时间 */
    private String LastLoginTime;
    /** 登录次数 */
    private int LoginTimes;
    /** 邮票数量 */
    private int ThenumberofstampsNum;
    /** 收到的赞 */
    private int LoveletteeNum;
    /** 微博号码 */
    private String Weiboaccoun;
    /** 所属学校 */
    private SchoolInfo school;
    /** 所属食堂 */
    private Canteens canteen;
    /** 所属城市id */
    private int CityID;

    /**个人背景页面**/
    private ArrayList<String> ViewPagerPicPith;


    /**绑定学校ID**/
    private Integer BindSchoolID;
    /**是否官方绑定学校0.否1.是**/
    private String an1;

    /**
     * Returns the stored age as an int rather than computing it from Birthday, and reads 0 until
     * setNianling is called.
     */
    public int getNianling() {
        return nianling;
    }

    public void setNianling(int nianling) {
        this.nianling = nianling;
    }

    /**
     * Returned unparsed; setting it does not touch EntranceTime, which is a separate field with
     * its own setter.
     */
    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned reference changes this user's state; null until a list is set.
     */
    public ArrayList<String> getViewPagerPicPith() {
        return ViewPagerPicPith;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up here too; passing null clears it.
     */
    public void setViewPagerPicPith(ArrayList<String> viewPagerPicPith) {
        ViewPagerPicPith = viewPagerPicPith;
    }

    /**
     * List of head picture paths held alongside the single headPicPath; neither setter updates the
     * other, so a caller needing both must set both.
     */
    private ArrayList<String> headPicPathAll;

    public ArrayList<String> getHeadPicPathAll() {
        return headPicPathAll;
    }

    public void setHeadPicPathAll(ArrayList<String> headPicPathAll) {
        this.headPicPathAll = headPicPathAll;
    }

    /**
     * Returns the binding flag as a String, so a check has to compare text such as "1" rather than
     * an int; null when never set.
     */
    public String getAn1() {
        return an1;
    }

    public void setAn1(String an1) {
        this.an1 = an1;
    }

    /**
     * The type codes are kept as a String and compared as text; nothing here assigns the default
     * "0", so a fresh object reads null.
     */
    public String getPaswprdtype() {
        return paswprdtype;
    }

    public void setPaswprdtype(String paswprdtype) {
        this.paswprdtype = paswprdtype;
    }

    /**
     * Numeric user id; a fresh object reads 0 until setID is called, so 0 cannot be told apart
     * from an unset id here.
     */
    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public String getGuestPhone() {
        return GuestPhone;
    }

    public void setGuestPhone(String guestPhone) {
        GuestPhone = guestPhone;
    }

    /**
     * Stores and returns the password string unchanged; no hashing or checking happens in this
     * class.
     */
    public String getUserpwd() {
        return Userpwd;
    }

    public void setUserpwd(String userpwd) {
        Userpwd = userpwd;
    }
    public String getGuestName() {
        return GuestName;
    }

    public void setGuestName(String guestName) {
        GuestName = guestName;
    }

    public String getHeadPicPath() {
        return headPicPath;
    }

    public void setHeadPicPath(String headPicPath) {
        this.headPicPath = headPicPath;
    }
    /**
     * entranceType is an Integer declared further down; it reads null until set, and assigning a
     * null result to an int throws NullPointerException.
     */
    public Integer getEntranceType() {
        return entranceType;
    }

    public void setEntranceType(Integer entranceType) {
        this.entranceType = entranceType;
    }

    /**
     * Leaves every field at its default, apart from Sex, which starts at its initializer value.
     */
    public CengMeUser() {

    }

    /**
     * Sets only the nickname (GuestName) and the head picture path; all other fields keep their
     * defaults, Sex included.
     */
    public CengMeUser(String nickName, String headPicPath) {
        GuestName = nickName;
        this.headPicPath = headPicPath;
    }

    /**
     * Boxed Integer, so null means never set, unlike the int ids that default to 0; unboxing null
     * into an int throws NullPointerException.
     */
    public Integer getBindSchoolID() {
        return BindSchoolID;
    }

    public void setBindSchoolID(Integer bindSchoolID) {
        BindSchoolID = bindSchoolID;
    }

    public Integer getInSchoolID() {
        return InSchoolID;
    }

    public void setInSchoolID(Integer inSchoolID) {
        InSchoolID = inSchoolID;
    }

    public Integer getGradeID() {
        return GradeID;
    }

    public void setGradeID(Integer gradeID) {
        GradeID = gradeID;
    }

    /**
     * Declared after the accessors that use them, which Java allows for fields; all three start as
     * null.
     */
    private Integer InSchoolID;
    private Integer GradeID;
    private Integer entranceType;

    public String getReleaseInfo() {
        return ReleaseInfo;
    }

    public void setReleaseInfo(String releaseInfo) {
        ReleaseInfo = releaseInfo;
    }

    /**
     * Returns the initializer value until setSex is called; setSex(null) replaces it with null,
     * and the default does not come back.
     */
    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getGTID() {
        return GTID;
    }

    public void setGTID(String gTID) {
        GTID = gTID;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String qQ) {
        QQ = qQ;
    }

    public String getWX() {
        return WX;
    }

    public void setWX(String wX) {
        WX = wX;
    }

    /**
     * The favourite-canteen ids are plain ints, so an unset one reads 0; none of them is linked to
     * the canteen object field.
     */
    public int getTopCanteenID() {
        return TopCanteenID;
    }

    public void setTopCanteenID(int topCanteenID) {
        TopCanteenID = topCanteenID;
    }

    public int getTopServiceCanteenID() {
        return TopServiceCanteenID;
    }

    public void setTopServiceCanteenID(int topServiceCanteenID) {
        TopServiceCanteenID = topServiceCanteenID;
    }

    public int getTopQualityCanteenID() {
        return TopQualityCanteenID;
    }

    public void setTopQualityCanteenID(int topQualityCanteenID) {
        TopQualityCanteenID = topQualityCanteenID;
    }

    public int getTopEnvironmentCanteenID() {
        return TopEnvironmentCanteenID;
    }

    public void setTopEnvironmentCanteenID(int topEnvironmentCanteenID) {
        TopEnvironmentCanteenID = topEnvironmentCanteenID;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMainLinkManName() {
        return MainLinkManName;
    }

    public void setMainLinkManName(String mainLinkManName) {
        MainLinkManName = mainLinkManName;
    }

    public int getIsAccessAddFrined() {
        return IsAccessAddFrined;
    }

    public void setIsAccessAddFrined(int isAccessAddFrined) {
        IsAccessAddFrined = isAccessAddFrined;
    }

    public String getMainLinkManPhone() {
        return MainLinkManPhone;
    }

    public void setMainLinkManPhone(String mainLinkManPhone) {
        MainLinkManPhone = mainLinkManPhone;
    }

    /**
     * Status reads 0 until set, which differs from the value 1 that the field note gives for a
     * normal user.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getUpdTime() {
        return UpdTime;
    }

    public void setUpdTime(String updTime) {
        UpdTime = updTime;
    }

    /**
     * An unset GuestLevel reads 0, which under the field note's coding is the problem value, so a
     * user built without setting it looks like a problem account.
     */
    public int getGuestLevel() {
        return GuestLevel;
    }

    public void setGuestLevel(int guestLevel) {
        GuestLevel = guestLevel;
    }

    public int getTreatTimes() {
        return TreatTimes;
    }

    public void setTreatTimes(int treatTimes) {
        TreatTimes = treatTimes;
    }

    /**
     * AATimes, TreatTimes and AcceptTreatTimes are independent counters; none is derived from or
     * updated with the others.
     */
    public int getAATimes() {
        return AATimes;
    }

    public void setAATimes(int aATimes) {
        AATimes = aATimes;
    }

    public int getAcceptTreatTimes() {
        return AcceptTreatTimes;
    }

    public void setAcceptTreatTimes(int acceptTreatTimes) {
        AcceptTreatTimes = acceptTreatTimes;
    }

    public int getMoodID() {
        return MoodID;
    }

    public void setMoodID(int moodID) {
        MoodID = moodID;
    }

    public int getRecommendID() {
        return RecommendID;
    }

    public void setRecommendID(int recommendID) {
        RecommendID = recommendID;
    }

    public String getBackUp1() {
        return BackUp1;
    }

    public void setBackUp1(String backUp1) {
        BackUp1 = backUp1;
    }

    public String getBackUp2() {
        return BackUp2;
    }

    public void setBackUp2(String backUp2) {
        BackUp2 = backUp2;
    }

    public String getBackUp3() {
        return BackUp3;
    }

    public void setBackUp3(String backUp3) {
        BackUp3 = backUp3;
    }

    public String getCard1Info() {
        return Card1Info;
    }

    public void setCard1Info(String card1Info) {
        Card1Info = card1Info;
    }

    public String getCard2Info() {
        return Card2Info;
    }

    public void setCard2Info(String card2Info) {
        Card2Info = card2Info;
    }

    public String getCard3Info() {
        return Card3Info;
    }

    public void setCard3Info(String card3Info) {
        Card3Info = card3Info;
    }

    /**
     * The coin count is a String, so arithmetic needs parsing first: Integer.parseInt("120") gives
     * 120, while null or non-numeric text makes parseInt throw NumberFormatException.
     */
    public String getGoldNum() {
        return GoldNum;
    }

    public void setGoldNum(String goldNum) {
        GoldNum = goldNum;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    /**
     * The token is stored and returned as given; this class neither checks nor expires it.
     */
    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    /**
     * Longitude is a String while latitude (Lantitude) is a float, so code using both must parse
     * this one first.
     */
    public String getLongtitude() {
        return Longtitude;
    }

    public void setLongtitude(String longtitude) {
        Longtitude = longtitude;
    }

    /**
     * A float keeps about seven significant decimal digits, so a value like 114.1234567 comes back
     * rounded in its last places.
     */
    public float getLantitude() {
        return Lantitude;
    }

    public void setLantitude(float lantitude) {
        Lantitude = lantitude;
    }

    public int getIsAccessShowPic() {
        return IsAccessShowPic;
    }

    public void setIsAccessShowPic(int isAccessShowPic) {
        IsAccessShowPic = isAccessShowPic;
    }

    public int getIsCheckShowPic() {
        return IsCheckShowPic;
    }

    public void setIsCheckShowPic(int isCheckShowPic) {
        IsCheckShowPic = isCheckShowPic;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getEntranceTime() {
        return EntranceTime;
    }

    public void setEntranceTime(String entranceTime) {
        EntranceTime = entranceTime;
    }

    /**
     * Returns the stored Province object itself, so changes made through it are seen by every
     * holder of that reference.
     */
    public Province getProvince() {
        return province;
    }

    public void setProvince(Province province) {
        this.province = province;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    /**
     * school and canteen are held as objects, while BindSchoolID and InSchoolID are separate
     * Integers; setting one does not change the others.
     */
    public SchoolInfo getSchool() {
        return school;
    }

    public void setSchool(SchoolInfo school) {
        this.school = school;
    }

    public Canteens getCanteen() {
        return canteen;
    }

    public void setCanteen(Canteens canteen) {
        this.canteen = canteen;
    }

    /**
     * CityID is kept apart from the City object; setCityID does not touch city, and setCity does
     * not touch CityID.
     */
    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public int getProfessonalID() {
        return ProfessonalID;
    }

    public void setProfessonalID(int professonalID) {
        ProfessonalID = professonalID;
    }

    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        LastLoginTime = lastLoginTime;
    }

    /**
     * The login count is only what callers set; nothing in this class increments it.
     */
    public int getLoginTimes() {
        return LoginTimes;
    }

    public void setLoginTimes(int loginTimes) {
        LoginTimes = loginTimes;
    }

    public int getThenumberofstampsNum() {
        return ThenumberofstampsNum;
    }

    public void setThenumberofstampsNum(int thenumberofstampsNum) {
        ThenumberofstampsNum = thenumberofstampsNum;
    }

    public int getLoveletteeNum() {
        return LoveletteeNum;
    }

    public void setLoveletteeNum(int loveletteeNum) {
        LoveletteeNum = loveletteeNum;
    }

    public String getWeiboaccoun() {
        return Weiboaccoun;
    }

    public void setWeiboaccoun(String weiboaccoun) {
        Weiboaccoun = weiboaccoun;
    }

    // 以下参数为java类成功返回时的标志位，不在服务端作任何约定
    /** 预留位 */
    private int backupInt;

    public int getBackupInt() {
        return backupInt;
    }

    public void setBackupInt(int backupInt) {
        this.backupInt = backupInt;
    }

    /**
     * Boolean getters use the is prefix, following the JavaBeans convention for primitive boolean;
     * both backup flags start false.
     */
    public boolean isBackupBool() {
        return backupBool;
    }

    public void setBackupBool(boolean backupBool) {
        this.backupBool = backupBool;
    }

    public boolean isBooleanbackupBool1() {
        return booleanbackupBool1;
    }

    public void setBooleanbackupBool1(boolean booleanbackupBool1) {
        this.booleanbackupBool1 = booleanbackupBool1;
    }

    public String getBackupString1() {
        return backupString1;
    }

    public void setBackupString1(String backupString1) {
        this.backupString1 = backupString1;
    }

    public String getBackupString2() {
        return backupString2;
    }

    public void setBackupString2(String backupString2) {
        this.backupString2 = backupString2;
    }

    public String getBackupString3() {
        return backupString3;
    }

    public void setBackupString3(String backupString3) {
        this.backupString3 = backupString3;
    }

    /** 学生卡图片地址（本地图片）*/
    private String StudentCardPicUrl;
    /** 学生卡审核状态（*S_CHECKING审核中||NO_CHECKING未审核||UNQUALIFIED没通过||THROUGH通过 ） */
    private int StudentCardIsChecked;
    /** 预留位 */
    private boolean backupBool;
    /** 预留位 */
    private boolean booleanbackupBool1;
    /** 预留位 */
    private String backupString1;
    /** 预留位 */
    private String backupString2;
    /** 预留位 */
    private String backupString3;

    public String getStudentCardPicUrl() {
        return StudentCardPicUrl;
    }

    public void setStudentCardPicUrl(String studentCardPicUrl) {
        StudentCardPicUrl = studentCardPicUrl;
    }

    /**
     * The review state is held as an int; the state names in the field note have no constants in
     * this class, and a fresh object reads 0.
     */
    public int getStudentCardIsChecked() {
        return StudentCardIsChecked;
    }

    public void setStudentCardIsChecked(int studentCardIsChecked) {
        StudentCardIsChecked = studentCardIsChecked;
    }
    /**
     * SaveGold and GetMoneyValue are plain int values set from outside; nothing here adds to them,
     * and both start at 0.
     */
    private int SaveGold;

    public int getSaveGold() {
        return SaveGold;
    }

    public void setSaveGold(int saveGold) {
        SaveGold = saveGold;
    }

    private int GetMoneyValue;

    public int getGetMoneyValue() {
        return GetMoneyValue;
    }

    public void setGetMoneyValue(int getMoneyValue) {
        GetMoneyValue = getMoneyValue;
    }

    /** 绑定学校获取的工作赚学生币 */
    private int GetGoldFromStudentValue;
    /**
     * TotalPay is a String, unlike the int money fields around it, so combining it with them needs
     * parsing first.
     */
    private String TotalPay;

    /**
     * Returns the work-earned coin value as set; 0 until setGetGoldFromStudentValue is called.
     */
    public int getGetGoldFromStudentValue() {
        return GetGoldFromStudentValue;
    }
    public void setGetGoldFromStudentValue(int getGoldFromStudentValue) {
        GetGoldFromStudentValue = getGoldFromStudentValue;
    }

    public String getTotalPay() {
        return TotalPay;
    }

    public void setTotalPay(String totalPay) {
        TotalPay = totalPay;
    }
}
