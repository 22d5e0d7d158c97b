/*
 * Option question built from XML: setId registers it in the shared map, and the Digester calls add
 * once for each nested Option element, in document order.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.Option;
import com.pelvaro.deployment.question.OptionQuestion;
import com.pelvaro.deployment.question.QuestionMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionQuestionData extends OptionQuestion
{
  private QuestionMap map;

  OptionQuestionData(QuestionMap map)
  {
    super();

    this.map = map;
  }

  public void setId(String id)
  {
    map.put(id, this);
  }

  public void add(Option option)
  {
    // Copies the current options into a growable list, appends, and replaces the array, so each
    // add costs a full copy of the array.
    List list = new ArrayList(Arrays.asList(this.options));
    list.add(option);

    this.options = (Option[])list.toArray(new Option[0]);
  }
}
