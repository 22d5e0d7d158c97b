/*
 * Multiple-choice question that resolves typed input to one Option and builds an Answer from it,
 * using that option's next question. Input is tried in order: empty selects the default, then each
 * option's value or localised description without regard to case, then a one-based number. A
 * non-numeric leftover and an out-of-range number raise AnswerException with different message
 * keys.
 */
package com.pelvaro.deployment.question;

import com.pelvaro.wi.deployment.localization.Localisor;

public class OptionQuestion extends GenericQuestion
{
    public static final String INVALID_OPTION_NUMBER = "validation.question.invalidOption";
    public static final String ANSWER_NOT_RECOGNISED = "validation.question.optionAnswerNotRecognised";

    /**
     * One-based position into options used for empty input; for example 2 selects options[1].
     */
    protected int defaultAnswer;
    protected String introductionKey;
    protected Option[] options;

    /**
     * Starting with an empty array keeps options non-null, so the scan in parseAnswer runs even
     * before setOptions is called.
     */
    public OptionQuestion()
    {
        options = new Option[0];
    }

    public int getDefaultAnswer()
    {
        return defaultAnswer;
    }

    public void setDefaultAnswer(int defaultAnswer)
    {
        this.defaultAnswer = defaultAnswer;
    }

    public String getIntroductionKey()
    {
        return introductionKey;
    }

    public void setIntroductionKey(String introductionKey)
    {
        this.introductionKey = introductionKey;
    }

    public Option[] getOptions()
    {
        return options;
    }

    public void setOptions(Option[] options)
    {
        this.options = options;
    }

    public void accept(QuestionVisitor visitor)
    {
        visitor.visit(this);
    }

    public Answer createAnswer(String answer) throws AnswerException
    {
        Option parsedAnswer = parseAnswer(answer);

        Answer result = new Answer();

        result.setDescriptionKey(descriptionKey);
        result.setAnswerKey(getAnswerKey());
        result.setNextQuestion(parsedAnswer.getNextQuestion());
        result.setSilent(silent);
        // The shown string is the chosen option's localised description, while the stored value is
        // its answerValue.
        result.setString(Localisor.getString(parsedAnswer.getDescriptionKey()));
        result.setValue(parsedAnswer.getAnswerValue());

        return result;
    }

    private Option parseAnswer(String answer) throws AnswerException
    {
        if (answer.equals(""))
        {
            return options[defaultAnswer - 1];
        }

        // Text matches are tried before number parsing, so if an option's answerValue is "2",
        // typing 2 picks that option rather than the second one.
        for (int i = 0; i < options.length; ++i)
        {
            Option option = options[i];

            if (answer.equalsIgnoreCase(option.getAnswerValue()))
            {
                return option;
            }
            else if (answer.equalsIgnoreCase(Localisor.getString(option.getDescriptionKey())))
            {
                return option;
            }
        }

        int result;

        try
        {
            result = Integer.parseInt(answer);
        }
        catch (NumberFormatException ex)
        {
            throw new AnswerException(answerKey, ANSWER_NOT_RECOGNISED);
        }

        // With three options, 0 and 4 raise INVALID_OPTION_NUMBER, while 3 returns options[2].
        if (result < 1 || result > options.length)
        {
            throw new AnswerException(answerKey, INVALID_OPTION_NUMBER);
        }

        return options[result - 1];
    }
}
