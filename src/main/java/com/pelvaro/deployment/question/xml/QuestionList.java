/*
 * Root object of a parsed question document: it collects each top-level question handed to add and
 * keeps the id of the starting question, resolved through the shared map.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.Question;
import com.pelvaro.deployment.question.QuestionMap;

import java.util.ArrayList;
import java.util.List;

public class QuestionList
{
  private QuestionMap map;

  private String first;

  private List list;

  public QuestionList(QuestionMap map)
  {
    super();
    this.map = map;
    this.list = new ArrayList();
  }

  public void add(Question question)
  {
    this.list.add(question);
  }

  /**
   * Looks the stored id up only when called, so it sees every question registered during the
   * parse.
   */
  public Question getFirstQuestion()
  {
    return map.get(this.first);
  }

  public void setFirst(String q)
  {
    this.first = q;
  }

  public Question get(String key)
  {
    return map.get(key);
  }
}
