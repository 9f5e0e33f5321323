package cn.meltania.gyy.tv.activity.setting.schoolclass;

/**
 * Declares an empty interface with no methods or constants.
 */
public interface SchoolClassTag
{
}
