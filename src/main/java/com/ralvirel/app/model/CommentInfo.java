/*
 * Holds a page of comments: a total kept as a string, plus Comment entries with tel, labels,
 * amount, speed and rate.
 */
package com.ralvirel.app.model;

import java.util.List;

public class CommentInfo {
    public String total;
    public List<Comment> list;
    public class Comment{
       public String createtime;
       public String content;
       public String tel;
       public List<String> label_string;
       public String amount;
       public String speed;
       public String success_rate;
    }
}
