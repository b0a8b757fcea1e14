package com.norvivex.cengme.fragment;

/**
 * 我有 - 附近：后台只有按学校取邀约的接口，与热门是同一列表
 */
public class RoundFragment extends ReMenFragment {
}
