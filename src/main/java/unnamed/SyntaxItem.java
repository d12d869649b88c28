/*
 * Leaf syntax definition, given either as a type code, token name, regex, optional ignore regex
 * and child items, or as a type-2 regex with keywords. Constructors reject a regex whose find()
 * yields an empty match, and createMatcher() wraps the input and this item in a RegexRule.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyntaxItem extends SyntaxNode {

  public boolean optional;
  int type;
  String name;
  Pattern pattern;
  Pattern ignorePattern;
  List<SyntaxItem> children;

  /**
   * The ignore pattern is left null here; only the four-argument constructors set it.
   */
  public SyntaxItem(int type, String name, String pattern) {
    this(type, name, Pattern.compile(pattern), null);
  }

  public SyntaxItem(int type, String name, String pattern, String ignorePattern) {
    this(type, name, Pattern.compile(pattern), Pattern.compile(ignorePattern));
  }

  public SyntaxItem(int type, String name, Pattern pattern, Pattern ignorePattern) {
    this.type = type;
    this.name = name;
    this.pattern = pattern;
    this.ignorePattern = ignorePattern;
    children = new ArrayList<SyntaxItem>();
    if (pattern != null) {
      // A match on the empty string is refused outright.
      if (pattern.matcher("").find()) {
        throw new RuntimeException("Pattern can not match empty string: \n" + pattern.pattern());
      }
      // find() on an empty input only tests offset zero, so one-character samples (a digit, a
      // Latin letter and a CJK ideograph) catch zero-width matches such as \b. \b finds nothing in
      // "" but matches with start()==end() at offset 0 in "a".
      Matcher m = pattern.matcher("1");
      if (m.find() && m.start() == m.end()) {
        throw new RuntimeException("Pattern can not match empty string: \n" + pattern.pattern());
      }
      m = pattern.matcher("a");
      if (m.find() && m.start() == m.end()) {
        throw new RuntimeException("Pattern can not match empty string: \n" + pattern.pattern());
      }
      m = pattern.matcher("啊");
      if (m.find() && m.start() == m.end()) {
        throw new RuntimeException("Pattern can not match empty string: \n" + pattern.pattern());
      }
    }
  }


  /**
   * Shortcut for a type-2 item with compile flags and no ignore pattern.
   */
  public SyntaxItem(String name, String pattern, int PATTERN_FLAGS) {
    this(2, name, Pattern.compile(pattern, PATTERN_FLAGS), null);
  }


  public SyntaxItem(String pattern, String... keywords) {
    this(Pattern.compile(pattern), keywords);
  }

  String[] keywords;

  /**
   * Keyword form: type 2, no name and no ignore pattern, checked only against the empty string.
   * children is Collections.emptyList(), so addChild and addChildren throw
   * UnsupportedOperationException on such an item.
   */
  private SyntaxItem(Pattern pattern, String... keywords) {
    this.type = 2;
    this.keywords = keywords;
    this.pattern = pattern;
    this.children = Collections.emptyList();
    if (pattern != null && pattern.matcher("").find()) {
      throw new RuntimeException("Pattern can not match empty string: \n" + pattern.pattern());
    }
  }

  final RegexRule newMatcher(String input) {
    return new RegexRule(input, this);
  }

  /**
   * Adds to the mutable child list created by the four-argument constructor.
   */
  public final void addChild(SyntaxItem token) {
    this.children.add(token);
  }

  public final void addChildren(SyntaxItem... token) {
    Collections.addAll(this.children, token);
  }

  @Override
  final Rule createMatcher(String input) {
    return newMatcher(input);
  }

}
