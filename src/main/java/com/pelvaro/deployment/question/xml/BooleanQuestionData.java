/*
 * Boolean question built from XML attributes: setId registers it in the shared QuestionMap under
 * its id, and the two next setters look up the follow-up questions for each answer by id in that
 * same map.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.BooleanQuestion;
import com.pelvaro.deployment.question.QuestionMap;

public class BooleanQuestionData extends BooleanQuestion
{
  private QuestionMap map;

  BooleanQuestionData(QuestionMap map)
  {
    super();
    this.map = map;
  }

  public void setId(String id)
  {
    map.put(id, this);
  }

  public void setNextWhenFalse(String id)
  {
    setNextQuestionWhenFalse(map.get(id));
  }

  public void setNextWhenTrue(String id)
  {
    setNextQuestionWhenTrue(map.get(id));
  }
}
