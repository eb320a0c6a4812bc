/*
 * Wraps a SIP header with an integer position. Constructors either parse a header expression
 * through HeaderFactory, fall back to a custom header when parsing fails, or build a custom header
 * directly. When no index is given it is -1. Equality goes through the wrapped header, while
 * hashing and the natural ordering use its full string form. The index is used only by getIndex,
 * getIndexKey and compareTo(Integer).
 */
package com.ibm.rsa.sipmtk.resources.utils;

import com.ibm.rsa.sipmtk.resources.headers.CustomHeader;
import com.ibm.rsa.sipmtk.resources.headers.Header;
import com.ibm.rsa.sipmtk.resources.headers.HeaderFactory;
import com.ibm.rsa.sipmtk.resources.headers.InvalidHeaderExpression;

/**
 * Wrapper for a SIP header together with its index. Headers are created by
 * parsing a header expression through the HeaderFactory, or as custom headers.
 */
public class SIPHeader implements Comparable<SIPHeader> {

   private Header  header;
   private Integer index;

   public SIPHeader(int index, String headerExpression) throws InvalidHeaderExpression {
      this.index = new Integer(index);
      this.header = HeaderFactory.parse(headerExpression);
   }

   /**
    * Unlike the first constructor, an InvalidHeaderExpression from parsing is caught, and the raw
    * expression is kept as a custom header instead.
    */
   public SIPHeader(int index, String headerExpression, boolean defaultToCustom) {
      this.index = new Integer(index);
      try {
         this.header = HeaderFactory.parse(headerExpression);
      }
      catch (InvalidHeaderExpression e) {
         this.header = HeaderFactory.createCustom(headerExpression);
      }
   }

   /**
    * Catches any Exception from parsing, not just InvalidHeaderExpression, before falling back to
    * a custom header.
    */
   public SIPHeader(String headerExpression) {
      this.index = -1;
      try {
         this.header = HeaderFactory.parse(headerExpression);
      }
      catch (Exception e) {
         this.header = HeaderFactory.createCustom(headerExpression);
      }
   }

   /**
    * When makeCustom is true, parsing is skipped entirely. When it is false, parse errors reach
    * the caller.
    */
   public SIPHeader(String headerExpression, boolean makeCustom) throws InvalidHeaderExpression {
      this.index = -1;
      if (makeCustom) {
         this.header = HeaderFactory.createCustom(headerExpression);
      }
      else {
         this.header = HeaderFactory.parse(headerExpression);
      }
   }

   public SIPHeader(Header header) {
      this.index = -1;
      this.header = header;
   }

   public SIPHeader(int index, Header header) {
      this.index = index;
      this.header = header;
   }

   public Header getHeader() {
      return this.header;
   }

   public void setHeader(Header hdr) {
      this.header = hdr;
   }

   public boolean isCustomHeader() {
      return (this.header instanceof CustomHeader);
   }

   public boolean equals(Object obj) {
      if (obj instanceof SIPHeader) {
         SIPHeader other = (SIPHeader) obj;
         return (this.header.equals(other.header));
      }
      return false;
   }

   public String toString() {
      return fullString();
   }

   public int hashCode() {
      String fullString = fullString();
      return fullString.hashCode();
   }

   /**
    * The copy is rebuilt from the header text through the lenient constructor, so it is parsed
    * again and its index becomes -1.
    */
   public Object clone() {
      return new SIPHeader(this.header.toString());
   }

   public String fullString() {
      return this.header.toString();
   }

   public String getName() {
      return this.header.getName();
   }

   public String getValue() {
      return this.header.getValue();
   }

   public int getIndex() {
      return this.index.intValue();
   }

   public void setIndex(int index) {
      this.index = new Integer(index);
   }

   public String getIndexKey() {
      return this.index.toString();
   }

   /**
    * Orders by position only, ignoring header text. This overload is separate from the Comparable
    * method below.
    */
   public int compareTo(Integer other) {
      return this.index.compareTo(other);
   }

   /**
    * Natural order is lexicographic on the full header text and ignores the index: "From: a" sorts
    * before "To: b".
    */
   public int compareTo(SIPHeader other) {
      String thisFull = fullString();
      String otherFull = other.fullString();
      return thisFull.compareTo(otherFull);
   }

}
