/*
 * Holds the screen state shared by the controller and by the listener and callback classes. It
 * covers the chosen exam type and id, the subject, the score being typed, the participant index it
 * applies to, the comma-joined ids and scores for publishing, and the published flag. The
 * constructor sets the strings and collections to empty, except examTypeNames, which stays null
 * until the controller loads exam types. currentIndex starts at 0 and published at false. Getters
 * return the stored list and map objects themselves.
 */
package cn.meltania.gyy.tv.activity.publishgrades;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishGradeModel  {

	private String stuIds;
	private Map examIdMap;
	private String subjectId;
	private String scores;
	private String examType;
	private List examTypeNames;
	private Map examTypeMap;
	private String inputScore;
	private String examId;
	private int currentIndex;
	private boolean published;
	private List examNames;

	public PublishGradeModel () {
		stuIds = "";
		subjectId = "";
		scores = "";
		inputScore = "";		
		examType="";
		examId="";
		examNames=new ArrayList();		
		examIdMap=new HashMap();
		examTypeMap=new HashMap();
		
	}
	
	
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public void setExamTypeNames(List examTypeNames) {
		this.examTypeNames = examTypeNames;
	}

	public void setExamTypeMap(Map examTypeMap) {
		this.examTypeMap = examTypeMap;
	}
	
	/**
	 * Once this is true, saveScoresToCache stops writing drafts.
	 */
	public void setPublished(boolean published) {
		this.published = published;
	}
	public boolean isPublished() {
		return published;
	}
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Concatenates, so appending 9 and then 5 turns "" into "95"; clearInputScore resets it.
	 */
	public void appendInputScore(String str){
		inputScore=inputScore+str;
	}
	
	public void setExamNames(List examNames) {
		this.examNames = examNames;
	}
	public void setExamIdMap(Map examIdMap) {
		this.examIdMap = examIdMap;
	}
	public List getExamTypeNames() {
		return examTypeNames;
	}
	public void setSubjectId(String subjectId){
		this.subjectId=subjectId;
	}
	public String getExamType() {
		return examType;
	}

	public void setExamId(String examId){
		this.examId=examId;
	}
	
	public Map getExamTypeMap() {
		return examTypeMap;
	}
	public void setStuIds(String stuIds) {
		this.stuIds = stuIds;
	}

	public String getInputScore() {
		return inputScore;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}
	public void clearInputScore() {
		inputScore="";
	}

	public Map getExamIdMap() {
		return examIdMap;
	}
	public String getSubjectId() {
		return subjectId;
	}
	public String getExamId() {
		return examId;
	}

	public String getStuIds() {
		return stuIds;
	}
	
	public String getScores() {
		return scores;
	}

	public List getExamNames() {
		return examNames;
	}

}
