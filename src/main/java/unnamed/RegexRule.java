/*
 * Matches an opening regex, then can scan nested rules until an end pattern is reached. findMatch
 * and lookingAtMatch find the opening match and cache the result per position. nextMatch then
 * either closes the rule at that match or calls scanMatches. scanMatches repeatedly takes the
 * earliest sub-rule match, lets it close itself, follows its next chain and stores copies in
 * children. consumedStart and consumedEnd record where scanning stopped.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class RegexRule extends Rule implements Cloneable {
	boolean matched;
	/**
	 * Start/end pairs for the last match's capture groups: entries 2g and 2g+1 belong to regex
	 * group g+1.
	 */
	private int[] groupOffsets;
	int matchStart;
	int consumedEnd;
	int matchEnd;
	int consumedStart;
	ArrayList<Rule> children = new ArrayList<>();
	private int lastSearchPos = -1;
	private boolean anchored = false;
	int cachedPos = -1;
	boolean cachedFound = false;
	String input;
	/**
	 * Taken from the item's type. A sub-rule with quantity 1 is not stored in children when it is
	 * picked directly, only when it is reached through a next chain.
	 */
	int quantity;
	Matcher primaryMatcher;
	Matcher lookaheadMatcher;
	String tokenName;
	String[] groupNames;
	ArrayList<Rule> subRules;
	/**
	 * Taken from the item's optional flag; when set, a sub-rule that consumes past the end-pattern
	 * match is cut off there.
	 */
	boolean greedy;

	RegexRule(String input, SyntaxItem item) {
		this.input = input;
		quantity = item.type;
		primaryMatcher = item.pattern == null ? null : item.pattern.matcher(input);
		lookaheadMatcher = item.ignorePattern != null ? item.ignorePattern.matcher(input) : null;
		tokenName = item.name;
		groupNames = item.keywords;
		subRules = new ArrayList<>(item.children.size());

		for (SyntaxNode child : item.children) {
			subRules.add(child.createMatcher(input));
		}

		if (item.behind != null) {
			next = item.behind.createMatcher(input);
		}

		guard = item.defaultType;
		greedy = item.optional;
	}

	/**
	 * Rejects empty matches because nextMatch would then return a position no further than the
	 * match start, which can leave a scan stuck in place.
	 */
	private void recordMatch() {
		matchStart = primaryMatcher.start();
		matchEnd = primaryMatcher.end();
		if (matchStart == matchEnd) {
			throw new RuntimeException("Pattern can not match empty string: \n" + primaryMatcher.pattern().pattern());
		} else {
			if (hasGroups()) {
				// The array is reused when the group count is unchanged; two groups give start1,
				// end1, start2, end2.
				if (groupOffsets == null || groupOffsets.length != primaryMatcher.groupCount() * 2) {
					groupOffsets = new int[primaryMatcher.groupCount() * 2];
				}
				int i = 0;

				while (i < primaryMatcher.groupCount()) {
					groupOffsets[i * 2] = primaryMatcher.start(i + 1);
					groupOffsets[i * 2 + 1] = primaryMatcher.end(i + 1);
					i += 1;
				}
			} else {
				groupOffsets = null;
			}

		}
	}

	@Override
	public final int getMatchStart() {
		return matchStart;
	}

	@Override
	public final int getGroupEnd(int group) {
		return groupOffsets[group * 2 + 1];
	}

	@Override
	final boolean findMatch(int position, int boundary) {
		if (primaryMatcher == null) {
			matched = true;
			matchEnd = position;
			matchStart = position;
			return true;
		} else {
			// Avoids a new search in two cases. A match found from lastSearchPos that starts
			// beyond position is returned as is. After a failure, positions at or beyond
			// lastSearchPos fail without searching.
			if (lastSearchPos != -1) {
				if (matched) {
					if (lastSearchPos <= position && position < primaryMatcher.start()) {
						return true;
					}
				} else if (position >= lastSearchPos) {
					return false;
				}
			}

			if (primaryMatcher.regionStart() != 0) {
				primaryMatcher.region(0, primaryMatcher.regionEnd());
			}

			matched = primaryMatcher.find(position) && primaryMatcher.end() <= boundary;
			lastSearchPos = position;
			anchored = false;
			if (matched) {
				recordMatch();
			}

			return matched;
		}
	}

	@Override
	public final String[] getGroupNames() {
		return groupNames;
	}

	@Override
	public final String getTokenName() {
		return tokenName;
	}

	@Override
	public final List<Rule> getChildren() {
		return children;
	}

	@Override
	public final boolean hasGroups() {
		return groupNames != null;
	}

	@Override
	protected final Object clone() {
		return copyRule();
	}

	@Override
	public final int getQuantity() {
		return quantity;
	}

	@Override
	public final int getGroupStart(int group) {
		return groupOffsets[group * 2];
	}

	/**
	 * Rebinds this rule, its sub-rules and its next chain to new text, and clears children and
	 * both caches; the match and consumed spans keep their old values.
	 */
	@Override
	final void setInput(String input) {
		this.input = input;
		if (primaryMatcher != null) {
			primaryMatcher.reset(input);
		}

		if (lookaheadMatcher != null) {
			lookaheadMatcher.reset(input);
		}

		for (Rule child : subRules) {
			child.setInput(input);
		}

		if (next != null) {
			next.setInput(input);
		}

		children.clear();
		matched = false;
		lastSearchPos = -1;
		cachedPos = -1;
		cachedFound = false;
	}

	@Override
	final boolean lookingAtMatch(int position, int boundary) {
		if (primaryMatcher == null) {
			matched = true;
			matchEnd = position;
			matchStart = position;
			return true;
		} else {
			// Only an unanchored failure is reused: find from lastSearchPos found nothing, so no
			// match can begin later. A failed anchored test says nothing about other positions.
			if (lastSearchPos != -1) {
				if (matched) {
					if (position == primaryMatcher.start()) {
						return true;
					}
				} else if (!anchored && position >= lastSearchPos) {
					return false;
				}
			}

			if (primaryMatcher.regionStart() != position) {
				primaryMatcher.region(position, primaryMatcher.regionEnd());
			}

			matched = primaryMatcher.lookingAt() && primaryMatcher.end() <= boundary;
			lastSearchPos = position;
			anchored = true;
			if (matched) {
				recordMatch();
			}

			return matched;
		}
	}

	@Override
	public final int getConsumedEnd() {
		return consumedEnd;
	}

	/**
	 * Pulls the consumed span back to position, then does the same for each child: a span of 10 to
	 * 20 becomes 15 to 20 for position 15, and 5 to 5 for position 5.
	 */
	@Override
	final void rewindTo(int position) {
		if (consumedStart > position) {
			this.consumedStart = position;
			consumedEnd = position;
		} else if (consumedEnd > position) {
			this.consumedStart = position;
		}

		for (Rule child : children) {
			child.rewindTo(position);
		}
	}

	/**
	 * Object.clone is shallow, so matchers, sub-rules and next stay shared. groupOffsets is
	 * duplicated because recordMatch rewrites the existing array in place.
	 */
	protected final RegexRule copyRule() {
		RegexRule copy;
		try {
			copy = (RegexRule) super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}

		// The copy keeps the collected children; this rule starts over with a fresh list.
		children = new ArrayList<>();
		if (groupOffsets != null) {
			copy.groupOffsets = groupOffsets.clone();
		}

		return copy;
	}

	@Override
	public final String getInput() {
		return input;
	}

	@Override
	final RegexRule copy() {
		return copyRule();
	}

	@Override
	public final int getMatchEnd() {
		return matchEnd;
	}

	/**
	 * Without an end pattern the rule closes at matchEnd with an empty consumed span; otherwise
	 * children are rebuilt by scanning from matchEnd.
	 */
	@Override
	final int nextMatch(int boundary) {
		if (!matched) {
			return -1;
		} else {
			int position;
			if (lookaheadMatcher == null) {
				position = matchEnd;
				consumedStart = position;
				consumedEnd = position;
				return position;
			} else {
				children.clear();
				return this.scanMatches(matchEnd, boundary);
			}
		}
	}

	/**
	 * Returns the end of the end-pattern match, or boundary, or -1 when neither a sub-rule nor an
	 * end-pattern match fits. Example: the end pattern is at 10 to 12 and a plain sub-rule matches
	 * at 3 to 5. The sub-rule is stored and position becomes 5. No sub-rule starts before 10, so
	 * 12 is returned with a consumed span of 10 to 12.
	 */
	@Override
	final int scanMatches(int start, int boundary) {
		int position = start;
		int end = boundary;

		while (position < end) {
			int ignoreStart = Integer.MAX_VALUE;
			if (lookaheadMatcher != null) {
				if (cachedPos != position) {
					cachedPos = position;
					cachedFound = lookaheadMatcher.find(position);
				}

				if (cachedFound) {
					ignoreStart = lookaheadMatcher.start();
				}
			}

			Rule bestMatch = null;

			// Sub-rules must start before the end-pattern match; the earliest one wins, and ties
			// keep the earlier sub-rule.
			for (Rule rule : subRules) {
				if (rule.findMatch(position, end) && rule.getMatchStart() < ignoreStart
					&& (bestMatch == null || rule.getMatchStart() < bestMatch.getMatchStart())) {
					bestMatch = rule;
				}
			}

			if (bestMatch == null) {
				if (lookaheadMatcher != null && cachedFound && lookaheadMatcher.end() <= end) {
					consumedStart = lookaheadMatcher.start();
					consumedEnd = lookaheadMatcher.end();
					return consumedEnd;
				} else {
					consumedEnd = end;
					consumedStart = end;
					return -1;
				}
			}

			int next = bestMatch.nextMatch(end);
			if (next != -1) {
				Rule previous;
				int temp;

				// A greedy rule stops at the end-pattern match when the sub-rule consumed past its
				// start; the stored copy is rewound to that point.
				if (greedy && lookaheadMatcher != null && cachedFound && bestMatch.getConsumedEnd() > ignoreStart) {
					consumedStart = lookaheadMatcher.start();
					consumedEnd = lookaheadMatcher.end();
					if (bestMatch.getQuantity() != 1) {
						previous = bestMatch.copy();
						previous.rewindTo(consumedStart);
						children.add(previous);
					}
					return consumedEnd;
				} else {
					if (bestMatch.getQuantity() != 1) {
						children.add(bestMatch.copy());
					}

					// Each link in the next chain must match anchored where the previous one
					// closed; a link that cannot close consumes everything up to end.
					while (bestMatch.next != null && bestMatch.guard.test(bestMatch)) {
						bestMatch = bestMatch.next;
						if (!bestMatch.lookingAtMatch(next, end)) {
							break;
						}

						temp = bestMatch.nextMatch(end);
						if (temp != -1) {
							children.add(bestMatch.copy());
							next = temp;
						} else {
							bestMatch.advanceTo(end);
							children.add(bestMatch.copy());
							consumedEnd = end;
							consumedStart = end;
							return end;
						}
					}

					position = next;
				}
			} else {
				if (bestMatch.getQuantity() != 1) {
					bestMatch.advanceTo(end);
					children.add(bestMatch.copy());
				}

				consumedEnd = end;
				consumedStart = end;
				return end;
			}
		}

		consumedEnd = end;
		consumedStart = end;
		return end;
	}

	@Override
	public final int getConsumedStart() {
		return consumedStart;
	}

	/**
	 * Empties the consumed span at position and rewinds each child there.
	 */
	@Override
	final void advanceTo(int position) {
		consumedEnd = position;
		consumedStart = position;

		for (Rule child : children) {
			child.rewindTo(position);
		}
	}

	/**
	 * One step of scanMatches: handles at most one sub-rule and its chain, then returns where to
	 * continue. -1 ends the scan at an end-pattern match held in the consumed span, at boundary,
	 * or for an unclosed sub-rule with quantity 1.
	 */
	@Override
	final int scanFrom(int start, int boundary) {
		if (start >= boundary) {
			consumedEnd = boundary;
			consumedStart = boundary;
			return -1;
		} else {
			int ignoreStart = Integer.MAX_VALUE;
			if (lookaheadMatcher != null) {
				if (cachedPos != start) {
					cachedPos = start;
					cachedFound = lookaheadMatcher.find(start);
				}

				if (cachedFound) {
					ignoreStart = lookaheadMatcher.start();
				}
			}

			Rule bestMatch = null;

			for (Rule rule : subRules) {
				if (rule.findMatch(start, boundary) && rule.getMatchStart() < ignoreStart && (bestMatch == null || rule.getMatchStart() < bestMatch.getMatchStart())) {
					bestMatch = rule;
				}
			}

			if (bestMatch == null) {
				if (lookaheadMatcher != null && cachedFound && lookaheadMatcher.end() <= boundary) {
					consumedStart = lookaheadMatcher.start();
					consumedEnd = lookaheadMatcher.end();
					return -1;
				} else {
					consumedEnd = boundary;
					consumedStart = boundary;
					return -1;
				}
			}

			int next = bestMatch.nextMatch(boundary);
			if (next != -1) {
				Rule previous;
				int temp;

				if (greedy && lookaheadMatcher != null && cachedFound && bestMatch.getConsumedEnd() > ignoreStart) {
					consumedStart = lookaheadMatcher.start();
					consumedEnd = lookaheadMatcher.end();
					if (bestMatch.getQuantity() != 1) {
						previous = bestMatch.copy();
						previous.rewindTo(consumedStart);
						children.add(previous);
					}

					return -1;
				} else {
					if (bestMatch.getQuantity() != 1) {
						children.add(bestMatch.copy());
					}

					while (bestMatch.next != null && bestMatch.guard.test(bestMatch)) {
						bestMatch = bestMatch.next;
						if (!bestMatch.lookingAtMatch(next, boundary)) {
							break;
						}

						temp = bestMatch.nextMatch(boundary);
						if (temp != -1) {
							children.add(bestMatch.copy());
							next = temp;
						} else {
							bestMatch.advanceTo(boundary);
							children.add(bestMatch.copy());
							consumedEnd = boundary;
							consumedStart = boundary;
							return boundary;
						}
					}

					return next;
				}
			} else {
				consumedEnd = boundary;
				consumedStart = boundary;
				if (bestMatch.getQuantity() != 1) {
					bestMatch.advanceTo(boundary);
					children.add(bestMatch.copy());
					return boundary;
				} else {
					return -1;
				}
			}
		}
	}
}
