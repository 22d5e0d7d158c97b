/*
 * Registry of questions keyed by answer key, keeping them in a ProxyMap built for the Question
 * interface. A null key returns null without touching the map, and getMissingQuestions passes the
 * map's missing-reference set straight through.
 */
package com.pelvaro.deployment.question;

import com.pelvaro.util.ProxyMap;

import java.util.Set;

public class QuestionMap
{
    public QuestionMap()
    {
        m_questions = new ProxyMap(new Class[] { Question.class });
    }

    public Question get(String answerKey)
    {
        if (answerKey == null)
        {
            return null;
        }
        else
        {
            return (Question)m_questions.get(answerKey);
        }
    }

    public void put(String answerKey, Question question)
    {
        m_questions.put(answerKey, question);
    }

    public Set getMissingQuestions()
    {
        return m_questions.getMissingReferences();
    }

    private final ProxyMap m_questions;
}
