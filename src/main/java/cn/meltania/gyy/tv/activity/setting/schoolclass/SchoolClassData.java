/*
 * Holds the profile selections being edited: school, grade, class, duty code, subject and user
 * ids, as strings that start empty, plus a list of duty JSON objects. getDuties returns the live
 * list rather than a copy, so addDuty and clearDuties change the very list the activity handed to
 * its adapter.
 */
package cn.meltania.gyy.tv.activity.setting.schoolclass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolClassData
{
  private String classId = "";
  private String dutyCode = "";
  /**
   * A raw list of JSONObject entries; it is cleared and refilled in place, so its reference never
   * changes.
   */
  private List duties = new ArrayList();
  private String gradeId = "";
  private String schoolId = "";
  private String subjectId = "";
  private String userId = "";

  public void addDuty(JSONObject paramJSONObject)
  {
    this.duties.add(paramJSONObject);
  }

  public void clearDuties()
  {
    this.duties.clear();
  }

  public String getClassId()
  {
    return this.classId;
  }

  public String getSchoolId()
  {
    return this.schoolId;
  }

  public String getDutyCode()
  {
    return this.dutyCode;
  }

  public List getDuties()
  {
    return this.duties;
  }

  public String getGradeId()
  {
    return this.gradeId;
  }

  public String getSubjectId()
  {
    return this.subjectId;
  }

  public void setClassId(String paramString)
  {
    this.classId = paramString;
  }

  public void setDutyCode(String paramString)
  {
    this.dutyCode = paramString;
  }

  public void setGradeId(String paramString)
  {
    this.gradeId = paramString;
  }

  public void setSchoolId(String paramString)
  {
    this.schoolId = paramString;
  }

  public void setSubjectId(String paramString)
  {
    this.subjectId = paramString;
  }

  public void setUserId(String paramString)
  {
    this.userId = paramString;
  }
}
