/*
 * Offline question model: stores question text, type, flags, survey ids and a list of
 * OptionOffline choices, and derives lists and routing from those choices. The label, value and
 * media-id helpers each copy one property per option into a new list in option order, giving an
 * empty list when Options is null. Routing reads only Options: getNextQuestionId(String) takes the
 * route of the option whose value matches the answer and otherwise falls back to the no-argument
 * version, which returns the first option's route.
 */
package com.lorverix.model;

import java.util.ArrayList;
import java.util.List;

public class QuestionOffline
{
	private String Id;
	/**
	 * The four flags start false; an unset flag reads the same as one set to false.
	 */
	private boolean isMatrix = false;
	private boolean isExclusive = false;
	private boolean isOthers = false;
	private boolean TextExclusive = false;
	private String SortOrder;
	private String UserField;
	/**
	 * Attempt counts are kept as strings and are never parsed or changed by this class.
	 */
	private String Attempts;
	private String AttemptsQuestion;
	private String AttemptsTerminstate;
	private String MediaId;
	private String Text;
	private String Type;
	private String DisplayFeature;
	private String VariableName;
	/**
	 * May be null; every method here that loops over it checks for null first.
	 */
	private List<OptionOffline> Options;
	/**
	 * Not read by either routing method, which take the next question from Options instead.
	 */
	private List<String> Routes;
	private String Sid;
	private String SurveyID;
	private boolean First;
	private boolean Last;
	private String Answer;
	/**
	 * Set on its own and not kept equal to Options.size().
	 */
	private int optionCount;
	private String lastUpdate;
	/**
	 * A single string here, whereas QuestionOnline keeps optionarray as a list.
	 */
	private String optionarray;

	public String getOptionarray()
	{
		return optionarray;
	}

	public void setOptionarray(String optionarray)
	{
		this.optionarray = optionarray;
	}

	public boolean isMatrix()
	{
		return isMatrix;
	}

	public void setMatrix(boolean isMatrix)
	{
		this.isMatrix = isMatrix;
	}

	public boolean isExclusive()
	{
		return isExclusive;
	}

	public void setExclusive(boolean isExclusive)
	{
		this.isExclusive = isExclusive;
	}

	public boolean isOthers()
	{
		return isOthers;
	}

	public void setOthers(boolean isOthers)
	{
		this.isOthers = isOthers;
	}

	public boolean isTextExclusive()
	{
		return TextExclusive;
	}

	public void setTextExclusive(boolean textExclusive)
	{
		TextExclusive = textExclusive;
	}

	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public String getSortOrder()
	{
		return SortOrder;
	}

	public void setSortOrder(String sortOrder)
	{
		SortOrder = sortOrder;
	}

	public String getUserField()
	{
		return UserField;
	}

	public void setUserField(String userField)
	{
		UserField = userField;
	}

	public String getAttempts()
	{
		return Attempts;
	}

	public void setAttempts(String attempts)
	{
		Attempts = attempts;
	}

	public String getAttemptsQuestion()
	{
		return AttemptsQuestion;
	}

	public void setAttemptsQuestion(String attemptsQuestion)
	{
		AttemptsQuestion = attemptsQuestion;
	}

	public String getAttemptsTerminstate()
	{
		return AttemptsTerminstate;
	}

	public void setAttemptsTerminstate(String attemptsTerminstate)
	{
		AttemptsTerminstate = attemptsTerminstate;
	}

	public String getMediaId()
	{
		return MediaId;
	}

	public void setMediaId(String mediaId)
	{
		MediaId = mediaId;
	}

	public String getText()
	{
		return Text;
	}

	public void setText(String text)
	{
		Text = text;
	}

	public String getType()
	{
		return Type;
	}

	public void setType(String type)
	{
		Type = type;
	}

	public String getDisplayFeature()
	{
		return DisplayFeature;
	}

	public void setDisplayFeature(String displayFeature)
	{
		DisplayFeature = displayFeature;
	}

	public String getVariableName()
	{
		return VariableName;
	}

	public void setVariableName(String variableName)
	{
		VariableName = variableName;
	}

	public List<OptionOffline> getOptions()
	{
		return Options;
	}

	public void setOptions(List<OptionOffline> options)
	{
		Options = options;
	}

	public List<String> getRoutes()
	{
		return Routes;
	}

	public void setRoutes(List<String> routes)
	{
		Routes = routes;
	}

	public String getSid()
	{
		return Sid;
	}

	public void setSid(String sid)
	{
		Sid = sid;
	}

	public String getSurveyID()
	{
		return SurveyID;
	}

	public void setSurveyID(String surveyID)
	{
		SurveyID = surveyID;
	}

	public boolean isFirst()
	{
		return First;
	}

	public void setFirst(boolean first)
	{
		First = first;
	}

	public boolean isLast()
	{
		return Last;
	}

	public void setLast(boolean last)
	{
		Last = last;
	}

	public String getAnswer()
	{
		return Answer;
	}

	public void setAnswer(String answer)
	{
		Answer = answer;
	}

	public void setOptionCount(int optionCount)
	{
		this.optionCount = optionCount;
	}

	public int getOptionCount()
	{
		return optionCount;
	}

	public String getLastUpdate()
	{
		return lastUpdate;
	}

	public void setLastUpdate(String lastUpdate)
	{
		this.lastUpdate = lastUpdate;
	}

	public List<String> getLabels()
	{
		// Built fresh each call, so editing the result leaves Options untouched; labels keep
		// option order, nulls included.
		List<String> labels = new ArrayList<String>();
		if (Options != null)
		{
			for (int i = 0; i < Options.size(); i++)
			{
				labels.add(Options.get(i).getLabel());
			}
		}

		return labels;
	}

	public List<String> getValues()
	{
		List<String> values = new ArrayList<String>();
		if (Options != null)
		{
			for (int i = 0; i < Options.size(); i++)
			{
				values.add(Options.get(i).getValue());
			}
		}
		return values;
	}

	public List<String> getMediaid()
	{
		List<String> mediaId = new ArrayList<String>();
		if (Options != null)
		{
			for (int i = 0; i < Options.size(); i++)
			{
				mediaId.add(Options.get(i).getMediaId());
			}
		}
		return mediaId;
	}

	/**
	 * Matches case-insensitively and the first match wins; for example, with option yes leading to
	 * Q2 and option no leading to Q3, answer NO gives Q3 and answer maybe gives Q2 through the
	 * fallback. A matching option whose route is null also falls back. A null answer never
	 * matches, since equalsIgnoreCase(null) is false, but every option value must be non-null or
	 * the comparison throws.
	 */
	public String getNextQuestionId(String selectedAnswerValue)
	{
		String nextQuestionId = null;
		if (Options != null)
		{
			for (OptionOffline opt : Options)
			{
				if (opt.getValue().equalsIgnoreCase(selectedAnswerValue))
				{
					nextQuestionId = opt.getNextQuestion();
					break;
				}
			}
		}
		// Fall back to the route of the first option
		if (nextQuestionId == null)
		{
			nextQuestionId = getNextQuestionId();
		}
		return nextQuestionId;
	}

	/**
	 * The break stops after the first element, so this is the first option's route, or null when
	 * Options is null or empty.
	 */
	public String getNextQuestionId()
	{
		String nextQuestionId = null;
		if (Options != null)
		{
			for (OptionOffline opt : Options)
			{
				nextQuestionId = opt.getNextQuestion();
				break;
			}
		}
		return nextQuestionId;
	}

	@Override
	public String toString()
	{
		// Leaves out the four flags, lastUpdate and optionarray; Options is printed through each
		// option's own toString.
		return "Question [Id=" + Id +
				", SortOrder=" + SortOrder + ", UserField=" + UserField + ", Attempts=" + Attempts + ", AttemptsQuestion=" + AttemptsQuestion +
				", AttemptsTerminstate=" + AttemptsTerminstate + ", MediaId=" + MediaId + ", Text=" + Text + ", Type=" + Type + ", DisplayFeature=" +
				DisplayFeature + ", VariableName=" + VariableName +
				", Options=" + Options + ", Routes=" + Routes + ", Sid=" + Sid + ", SurveyID=" + SurveyID + ", First=" + First + ", Last=" +
				Last + ", Answer=" + Answer + ", optionCount=" + optionCount + "]";
	}
}
