/*
 * Builds, once at class load, a table that maps lower-cased file extensions to syntax-highlighting
 * schemes made of regex-based SyntaxItem trees. The static block first creates shared string and
 * comment items. Each later block then calls registerLanguage for one language and attaches items
 * tagged with style names such as "keyword", "comment" or "number". The html scheme is assembled
 * last of the web languages because it fetches the css and js schemes through getLanguage and
 * merges them into items for style and script content. Callers reach everything through
 * getLanguage, which lower-cases the extension and returns copyScheme() of the stored scheme.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Holds only static state; the languages map is written by registerLanguage during static
 * initialisation and read afterwards by getLanguage.
 */
public final class SyntaxLanguages {
	/**
	 * Boundary patterns reused by the string and comment items. The _EOL forms compile with
	 * MULTILINE, so "$" also matches before every line break; an unclosed quote therefore still
	 * has an end at the end of its line.
	 */
	public static final Pattern
		DOUBLE_QUOTE = Pattern.compile("\""),
		DOUBLE_QUOTE_EOL = Pattern.compile("\"|$",  Pattern.MULTILINE),
		SINGLE_QUOTE = Pattern.compile("'"),
		SINGLE_QUOTE_EOL = Pattern.compile("'|$", Pattern.MULTILINE),
		EOL = Pattern.compile("$", Pattern.MULTILINE);

	/**
	 * Keys are lower-cased file extensions. Several keys can share one SyntaxScheme, for example "c"
	 * and "h". Filled only by the static block below.
	 */
	private static final HashMap<String, SyntaxScheme> languages = new HashMap<>();

	// some common things

	public static final SyntaxItem
			stringDouble, stringSingle,
			lineComment, blockComment;

	static {
		{
			// define some common sub patterns
			SyntaxItem escapedDouble = new SyntaxItem(1, null, "\\\\\"");
			// The Java literal "\\\\'" is the regex \\' and matches a backslash followed by a
			// single quote, as in the two characters \' inside 'it\'s'; escapedDouble above does
			// the same for \".
			SyntaxItem escapedSingle = new SyntaxItem(1, null, "\\\\'");

			// A double-quoted string ends at the next quote or at the end of the line, whichever
			// comes first. The same instance is passed to the c, java, lua, php, sh, py, css
			// block, js, smali, _code and conf schemes.
			stringDouble = new SyntaxItem(2, "string", DOUBLE_QUOTE, DOUBLE_QUOTE_EOL);
			// The escaped-quote child covers \" as a unit, so in "a\"b" the pair \" appears as a
			// match of its own ahead of the real closing quote.
			stringDouble.addChild(escapedDouble);

			stringSingle = new SyntaxItem(2, "string", SINGLE_QUOTE, SINGLE_QUOTE_EOL);
			stringSingle.addChild(escapedSingle);

			// The "//" start is compiled as a Pattern and ends at EOL, so a line comment always
			// stops at the end of its own line.
			lineComment = new SyntaxItem(2, "comment", Pattern.compile("//"), EOL);
			blockComment = new SyntaxItem(2, "blockComment", "/\\*", "\\*/");
		}

		{
			// c
			SyntaxScheme lang = registerLanguage("c", "cpp", "cxx", "h", "hpp", "hxx");
			// The C scheme is shared by all six extensions. Comments and strings are attached
			// before the word lists that follow.
			lang.addChild(blockComment);
			lang.addChild(lineComment);
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);
			// Whole-word numbers only. "3.14" takes the decimal branch, "0x1f" the hex branch and
			// "0b101" the binary branch. A digit run inside an identifier such as "x2" has no \b
			// before it and is skipped.
			lang.addChild(new SyntaxItem("number", "\\b([\\d]+(\\.[\\d]+)?|0x[a-f0-9]+|0b[\\d]+)\\b", 2));
			// The non-capturing group with \b on both sides matches complete identifiers only:
			// "HANDLE" matches, while "HANDLES" fails at the closing \b.
			lang.addChild(new SyntaxItem(2, "type", "\\b(?:ATOM|BOOL|BOOLEAN|BYTE|CHAR|COLORREF|DWORD|DWORDLONG|DWORD_PTR|DWORD32|DWORD64|FLOAT|HACCEL|HALF_PTR|HANDLE|HBITMAP|HBRUSH|HCOLORSPACE|HCONV|HCONVLIST|HCURSOR|HDC|HDDEDATA|HDESK|HDROP|HDWP|HENHMETAFILE|HFILE|HFONT|HGDIOBJ|HGLOBAL|HHOOK|HICON|HINSTANCE|HKEY|HKL|HLOCAL|HMENU|HMETAFILE|HMODULE|HMONITOR|HPALETTE|HPEN|HRESULT|HRGN|HRSRC|HSZ|HWINSTA|HWND|INT|INT_PTR|INT32|INT64|LANGID|LCID|LCTYPE|LGRPID|LONG|LONGLONG|LONG_PTR|LONG32|LONG64|LPARAM|LPBOOL|LPBYTE|LPCOLORREF|LPCSTR|LPCTSTR|LPCVOID|LPCWSTR|LPDWORD|LPHANDLE|LPINT|LPLONG|LPSTR|LPTSTR|LPVOID|LPWORD|LPWSTR|LRESULT|PBOOL|PBOOLEAN|PBYTE|PCHAR|PCSTR|PCTSTR|PCWSTR|PDWORDLONG|PDWORD_PTR|PDWORD32|PDWORD64|PFLOAT|PHALF_PTR|PHANDLE|PHKEY|PINT|PINT_PTR|PINT32|PINT64|PLCID|PLONG|PLONGLONG|PLONG_PTR|PLONG32|PLONG64|POINTER_32|POINTER_64|PSHORT|PSIZE_T|PSSIZE_T|PSTR|PTBYTE|PTCHAR|PTSTR|PUCHAR|PUHALF_PTR|PUINT|PUINT_PTR|PUINT32|PUINT64|PULONG|PULONGLONG|PULONG_PTR|PULONG32|PULONG64|PUSHORT|PVOID|PWCHAR|PWORD|PWSTR|SC_HANDLE|SC_LOCK|SERVICE_STATUS_HANDLE|SHORT|SIZE_T|SSIZE_T|TBYTE|TCHAR|UCHAR|UHALF_PTR|UINT|UINT_PTR|UINT32|UINT64|ULONG|ULONGLONG|ULONG_PTR|ULONG32|ULONG64|USHORT|USN|VOID|WCHAR|WORD|WPARAM|char|bool|short|int|__int32|__int64|__int8|__int16|long|float|double|__wchar_t|clock_t|_complex|_dev_t|_diskfree_t|div_t|ldiv_t|_exception|_EXCEPTION_POINTERS|FILE|_finddata_t|_finddatai64_t|_wfinddata_t|_wfinddatai64_t|__finddata64_t|__wfinddata64_t|_FPIEEE_RECORD|fpos_t|_HEAPINFO|_HFILE|lconv|intptr_t|jmp_buf|mbstate_t|_off_t|_onexit_t|_PNH|ptrdiff_t|_purecall_handler|sig_atomic_t|size_t|_stat|__stat64|_stati64|terminate_function|time_t|__time64_t|_timeb|__timeb64|tm|uintptr_t|_utimbuf|va_list|wchar_t|wctrans_t|wctype_t|wint_t|signed|std|const_iterator|iterator|map|string|vector|wstring)\\b"));
			lang.addChild(new SyntaxItem(2, "keyword", "\\b(?:break|case|catch|class|const|__finally|__exception|__try|const_cast|continue|private|public|protected|__declspec|default|delete|deprecated|dllexport|dllimport|do|dynamic_cast|else|enum|explicit|extern|if|for|friend|goto|inline|mutable|naked|namespace|new|noinline|noreturn|nothrow|nullptr|register|reinterpret_cast|return|selectany|sizeof|static|static_cast|struct|switch|template|this|thread|throw|true|false|try|typedef|typeid|typename|union|using|uuid|virtual|void|volatile|whcar_t|while)\\b"));
			// Library and function names are held in a capturing group, unlike the non-capturing
			// groups in the type and keyword items.
			lang.addChild(new SyntaxItem(2, "statement", "\\b(assert|isalnum|isalpha|iscntrl|isdigit|isgraph|islower|isprint|ispunct|isspace|isupper|isxdigit|tolower|toupper|errno|localeconv|setlocale|acos|asin|atan|atan2|ceil|cos|cosh|exp|fabs|floor|fmod|frexp|ldexp|log|log10|modf|pow|sin|sinh|sqrt|tan|tanh|jmp_buf|longjmp|setjmp|raise|signal|sig_atomic_t|va_arg|va_end|va_start|clearerr|fclose|feof|ferror|fflush|fgetc|fgetpos|fgets|fopen|fprintf|fputc|fputs|fread|freopen|fscanf|fseek|fsetpos|ftell|fwrite|getc|getchar|gets|perror|printf|putc|putchar|puts|remove|rename|rewind|scanf|setbuf|setvbuf|sprintf|sscanf|tmpfile|tmpnam|ungetc|vfprintf|vprintf|vsprintf|abort|abs|atexit|atof|atoi|atol|bsearch|calloc|div|exit|free|getenv|labs|ldiv|malloc|mblen|mbstowcs|mbtowc|qsort|rand|realloc|srand|strtod|strtol|strtoul|system|wcstombs|wctomb|memchr|memcmp|memcpy|memmove|memset|strcat|strchr|strcmp|strcoll|strcpy|strcspn|strerror|strlen|strncat|strncmp|strncpy|strpbrk|strrchr|strspn|strstr|strtok|strxfrm|asctime|clock|ctime|difftime|gmtime|localtime|mktime|strftime|time)\\b"));
		}

		{
			// java
			SyntaxScheme lang = registerLanguage(new String[]{"java"});
			lang.addChild(blockComment);
			lang.addChild(lineComment);
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);
			// Trace for "1.5e10f": [+-]? matches nothing, \d*\.?\d+ takes "1.5", e[+-]?\d+ takes
			// "e10" and [lf]? takes "f". "0xffl" is handled by the second branch with its optional
			// l.
			lang.addChild(new SyntaxItem("number", "\\b((?:[+-]?(?:\\d*\\.?\\d+|\\d+\\.?\\d*)(?:e[+-]?\\d+)?[lf]?)|(?:0x[a-f0-9]+)l?)\\b", 2));
			// Annotation names: "@Override" matches "@" followed by a run of word characters or $.
			lang.addChild(new SyntaxItem(2, "meta", "@[$\\w]+"));
			lang.addChild(new SyntaxItem(2, "keyword", "\\b(?:while|volatile|void|try|true|transient|throws|throw|this|synchronized|switch|super|strictfp|static|short|return|public|protected|private|package|null|new|native|long|interface|int|instanceof|import|implements|if|goto|for|float|finally|final|false|extends|enum|else|double|do|default|continue|const|class|char|catch|case|byte|break|boolean|assert|abstract)\\b"));
			lang.addChild(new SyntaxItem(2, "statement", "\\b(using|namespace|std::|cout|cin|cerr|endl|tolower|toupper)\\b"));
		}



		{
			// lua
			SyntaxScheme lang = registerLanguage(new String[]{"lua"});
			// Lua block comments run from "--[[" to "]]". This item is listed before the plain
			// "--" comment, whose pattern also matches the first two characters of "--[[".
			lang.addChild(new SyntaxItem(2, "blockComment", "--\\[\\[", "\\]\\]"));
			// A Lua line comment starts at "--" and ends at EOL.
			lang.addChild(new SyntaxItem(2, "comment", Pattern.compile("--"), EOL));
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);
			lang.addChild(new SyntaxItem(2, "type", "\\b(?:local|global|boolean|number|userdata)\\b"));
			lang.addChild(new SyntaxItem(2, "constant", "\\b(?:true|false|nil)\\b"));
			lang.addChild(new SyntaxItem(2, "keyword", "\\b(?:return|then|while|and|break|do|else|elseif|end|for|function|if|in|not|or|repeat|until|thread|table)\\b"));
		}

		{
			// php
			SyntaxScheme lang = registerLanguage(new String[]{"php"});
			lang.addChild(blockComment);
			lang.addChild(lineComment);
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);
			// Variables and error-suppressed names share the "type" style. "$user_id" matches the
			// first branch, "@foo.bar" the second and the word "array" the third. Because of the *
			// quantifier, a lone "$" matches too.
			lang.addChild(new SyntaxItem(2, "type", "\\$[A-Za-z0-9_]*|@[A-Za-z0-9_\\.]*|\\b(array)\\b"));
			// The inline (?i) makes this list case-insensitive, so "ECHO" and "Echo" match as well
			// as "echo".
			lang.addChild(new SyntaxItem(2, "statement", "(?i)\\b(isset|echo|print_r|die|sort|htmlentities|mkdir|fopen|fread|rewind|fwrite|fclose|opendir|readdir|closedir|is_dir|is_link|readlink)\\b"));
			lang.addChild(new SyntaxItem(2, "keyword", "\\b(?:true|false|null|require|require_once|include|if|else|for|foreach|do|while|function|class|var|public|protected|private|break|continue|case|return)\\b"));
			lang.addChild(new SyntaxItem(2, "number", "\\b[0-9]+\\b"));
		}

		{
			// sh+rc
			SyntaxScheme lang = registerLanguage("sh", "rc");
			// Shell and rc comments start at any "#" and end at the end of the line.
			lang.addChild(new SyntaxItem(2, "comment", Pattern.compile("#"), EOL));
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);
			lang.addChild(new SyntaxItem("number", "\\b[0-9]+\\b", 2));
			// Common command names such as grep and sed are matched as whole words under the
			// keyword style, along with the control words.
			lang.addChild(new SyntaxItem(2, "keyword", "\\b(?:true|false|null|if|fi|then|else|for|in|do|while|done|echo|cat|grep|sed|awk|cut|md5sum|readlink|cd|mv|cp|rm|mkdir|find|read|sudo)\\b"));
		}

		{
			// Python scheme, registered under "py" and named "[py]".
			SyntaxScheme lang = registerLanguage(new String[]{"py"});
			lang.addChild(new SyntaxItem(2, "comment", Pattern.compile("#"), EOL));
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);
			lang.addChild(new SyntaxItem(2, "type", "\\b(int|float|long|complex|str|unicode|list|tuple|bytearray|buffer|xrange|set|frozenset|dict|bool)\\b"));
			lang.addChild(new SyntaxItem(2, "keyword", "\\b(True|False|None|self|NotImplemented|Ellipsis|__debug__|__file__|and|del|from|not|while|as|elif|global|or|with|assert|else|if|pass|yield|break|except|import|print|class|exec|in|raise|continue|finally|is|return|def|for|lambda|try)\\b"));
			// A number is accepted only when the character before it is whitespace, an operator,
			// an opening bracket or a separator, and the character after it is one of a similar
			// set. In "x = 0x1F)" the space before and ")" after qualify, and (?i) lets "0x1F"
			// match the 0X[\dA-F]+ branch. A number at the very start or very end of the text has
			// no such neighbour and is not matched.
			lang.addChild(new SyntaxItem(2, "number", "(?<=[\\s\\n+\\-*/%<>=&|^~(\\[{,:;])(?i)(((\\d+\\.?\\d*E([+-])?\\d+)|(\\d*\\.\\d+)|(\\d+\\.))J?|(((([1-9]\\d*)|0)|(0O*[0-7]+)|(0X[\\dA-F]+)|(0B([01])+))L?)|\\d+J)(?=[\\s\\n+\\-*/%<>=&|^~!)\\]\\},:;#])"));
			lang.addChild(new SyntaxItem(2, "statement", "\\b(ArithmeticError|AssertionError|AttributeError|BaseException|DeprecationWarning|EnvironmentError|EOFError|Exception|FloatingPointError|FutureWarning|GeneratorExit|IOError|ImportError|ImportWarning|IndexError|KeyError|KeyboardInterrupt|LookupError|MemoryError|NameError|NotImplementedError|OSError|OverflowError|PendingDeprecationWarning|ReferenceError|RuntimeError|RuntimeWarning|StandardError|StopIteration|SyntaxError|SyntaxWarning|SystemError|SystemExit|TypeError|UnboundLocalError|UserWarning|UnicodeError|UnicodeWarning|UnicodeEncodeError|UnicodeDecodeError|UnicodeTranslateError|ValueError|Warning|WindowsError|ZeroDivisionError)\\b"));
			// The inline (?m) lets "^" match at every line start, so an indented decorator such as
			// "    @property" matches with its leading whitespace.
			lang.addChild(new SyntaxItem(2, "meta", "(?m)(^\\s*@[_a-zA-Z][_a-zA-Z0-9]*)\\b"));
		}

		{
			// css
			SyntaxScheme lang = registerLanguage(new String[]{"css"});
			// Pairs "operator" with "tags" and "label" with "values"; "tags" and "values" are the
			// style names that the items further down use.
			lang.aliasStyle("operator", "tags");
			lang.aliasStyle("label", "values");
			lang.addChild(blockComment);

			// HTML element names outside braces, for example "div" in "div.note {"; single-letter
			// names such as "a" and "p" still need \b on both sides.
			lang.addChild(new SyntaxItem("tags", "\\b(?:html|body|a|code|div|h1|h2|h3|h4|h5|h6|img|li|ol|p|pre|span|table|th|td|tr|ul)\\b", 2));

			SyntaxItem block = new SyntaxItem(0, "block", "\\{", "\\}");
			block.addChild(blockComment);
			block.addChild(stringDouble);
			block.addChild(stringSingle);
			block.addChild(new SyntaxItem(2, "meta", "@\\w+"));

			// A property name together with optional spaces and its colon: "margin-top :" matches
			// whole. If a shorter alternative such as "margin" is tried first, "\s*:" fails on
			// "-top" and the regex backtracks to the longer name.
			block.addChild(new SyntaxItem("keyword", "\\b(?:zoom|z-index|writing-mode|word-wrap|word-spacing|word-break|width|widows|white-space|volume|voice-family|visibility|vertical-align|unicode-bidi|top|text-underline-position|text-transform|text-shadow|text-overflow|text-kashida-space|text-justify|text-indent|text-decoration|text-autospace|text-align-last|text-align|table-layout|stress|speech-rate|speak-punctuation|speak-numeral|speak-header|speak|size|scrollbar-track-color|scrollbar-shadow-color|scrollbar-highlight-color|scrollbar-face-color|scrollbar-dark-shadow-color|scrollbar-base-color|scrollbar-arrow-color|scrollbar-3d-light-color|ruby-position|ruby-overhang|ruby-align|right|richness|quotes|position|play-during|pitch-range|pitch|pause-before|pause-after|pause|page-break-inside|page-break-before|page-break-after|page|padding-top|padding-right|padding-left|padding-bottom|padding|overflow-Y|overflow-X|overflow|outline-width|outline-style|outline-color|outline|orphans|min-width|min-height|max-width|max-height|marks|marker-offset|margin-top|margin-right|margin-left|margin-bottom|margin|list-style-type|list-style-position|list-style-image|list-style|line-height|line-break|letter-spacing|left|layout-grid-type|layout-grid-mode|layout-grid-line|layout-grid-char-spacing|layout-grid-char|layout-grid|layout-flow|layer-background-image|layer-background-color|include-source|ime-mode|height|font-weight|font-variant|font-style|font-stretch|font-size-adjust|font-size|font-family|font|float|filter|empty-cells|elevation|display|direction|cursor|cue-before|cue-after|cue|counter-reset|counter-increment|content|color|clip|clear|caption-side|bottom|border-width|border-top-width|border-top-style|border-top-color|border-top|border-style|border-spacing|border-right-width|border-right-style|border-right-color|border-right|border-left-width|border-left-style|border-left-color|border-left|border-color|border-collapse|border-bottom-width|border-bottom-style|border-bottom-color|border-bottom|border|behavior|background-repeat|background-position-y|background-position-x|background-position|background-image|background-color|background-attachment|background|azimuth|accelerator)\\s*:", 2));

			// Value words such as "bold" in "font-weight: bold;". Because the closing \b rejects a
			// partial word, "bolder" can never match as "bold".
			block.addChild(new SyntaxItem("values", "\\b(?:xx-small|xx-large|x-soft|x-small|x-slow|x-low|x-loud|x-large|x-high|x-fast|wider|wait|w-resize|visible|url|uppercase|upper-roman|upper-latin|upper-alpha|underline|ultra-expanded|ultra-condensed|tv|tty|transparent|top|thin|thick|text-top|text-bottom|table-row-group|table-row|table-header-group|table-footer-group|table-column-group|table-column|table-cell|table-caption|sw-resize|super|sub|status-bar|static|square|spell-out|speech|solid|soft|smaller|small-caption|small-caps|small|slower|slow|silent|show|separate|semi-expanded|semi-condensed|se-resize|scroll|screen|s-resize|run-in|rtl|rightwards|right-side|right|ridge|rgb|rgba|repeat-y|repeat-x|repeat|relative|projection|print|pre|portrait|pointer|overline|outside|outset|open-quote|once|oblique|nw-resize|nowrap|normal|none|no-repeat|no-open-quote|no-close-quote|ne-resize|narrower|n-resize|menlo|monospace|tahoma|verdana|arial|helvetica|sans-serif|serif|courier|mono|sans|move|mix|middle|message-box|medium|marker|ltr|lowercase|lower-roman|lower-latin|lower-greek|lower-alpha|lower|low|loud|local|list-item|line-through|lighter|level|leftwards|left-side|left|larger|large|landscape|justify|italic|invert|inside|inset|inline-table|inline|icon|higher|high|hide|hidden|help|hebrew|handheld|groove|format|fixed|faster|fast|far-right|far-left|fantasy|extra-expanded|extra-condensed|expanded|embossed|embed|e-resize|double|dotted|disc|digits|default|decimal-leading-zero|decimal|dashed|cursive|crosshair|cross|crop|counters|counter|continuous|condensed|compact|collapse|code|close-quote|circle|center-right|center-left|center|caption|capitalize|braille|bottom|both|bolder|bold|block|blink|bidi-override|below|behind|baseline|avoid|auto|aural|attr|armenian|always|all|absolute|above)\\b", 2));

			// "12px", "1.5em" and "50%" match with their units. The empty last alternative in
			// (?:px|pt|em|) lets a bare "0" match when a word boundary follows it.
			block.addChild(new SyntaxItem("number", "(?:\\b[+-]?(?:\\d*\\.?\\d+|\\d+\\.?\\d*))(?:%|(?:(?:px|pt|em|)\\b))", 2));
			// Matches ".name:" forms inside a block.
			block.addChild(new SyntaxItem(2, "constant", "\\.\\w+:"));
			// Matches "#" or ":" followed by word characters, for example "#fff" in a colour
			// value.
			block.addChild(new SyntaxItem(2, "constant", "[#:]\\w+"));
			lang.addChild(block);
		}

		{
			// javascript
			SyntaxScheme lang = registerLanguage("js", "es");
			lang.addChild(blockComment);
			lang.addChild(lineComment);
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);
			// \B- takes a minus only when the character before it is also a non-word character, so
			// " -5" matches "-5", while in "a-5" only "5" matches. The lazy [0-9]+? still reaches
			// the full digit run because \b must follow it, as in "3.14".
			lang.addChild(new SyntaxItem(2, "number", "(\\B-|\\b)[0-9]+?(\\.([0-9]+?\\b|\\B)|\\b)"));
			lang.addChild(new SyntaxItem(2, "keyword", "\\b(?:break|case|catch|continue|default|delete|do|else|false|for|function|if|in|instanceof|new|null|return|super|switch|this|throw|true|try|typeof|var|while|with)\\b"));
			// Matches identifiers such as "arguments", "window" and "__proto__" with the statement
			// style.
			lang.addChild(new SyntaxItem(2, "statement", "\\b(\\.constructor|__proto__|arguments\\.callee|arguments|window)\\b"));
		}

		{
			// xml
			SyntaxScheme lang = registerLanguage(new String[]{"xml"});

			// XML comments run from "<!--" to "-->".
			SyntaxItem comment = new SyntaxItem(2, "comment", "<!--", "-->");

			// The opening "<name" may not contain ">", whitespace or "/", so end tags such as
			// "</a>" never start here. The end takes an optional "/" or "?" before ">", covering
			// "<br/>" and "<?xml ... ?>".
			SyntaxItem startTag = new SyntaxItem(4, "startTag", "<[^>\\s/]+", "[/?]?>");
			// For xmlns:android=" group 1 is "xmlns:" and group 2 is "android=", matching the two
			// entries of the name array. The {1,50} limits a prefix to 50 characters.
			SyntaxItem xmlns = new SyntaxItem("(xmlns:)([^\\s=\":]{1,50}\\s*?=\\s*)", new String[]{"attrName", "namespace"});
			// For android:text = the groups are "android", ":" and "text = ". There are three
			// capture groups and three names; without a prefix, the optional first two groups do
			// not take part.
			SyntaxItem attr = new SyntaxItem("(?:([^\\s=\":]{1,50})(:))?([^\\s=\":]{1,50}\\s*?=\\s*)", new String[]{"namespace", "attrName", "attrName"});

			// Attribute values end at the matching quote alone, with no end-of-line alternative as
			// in stringDouble.
			SyntaxItem attrDouble = new SyntaxItem(2, "string", DOUBLE_QUOTE, DOUBLE_QUOTE);
			SyntaxItem attrSingle = new SyntaxItem(2, "string", SINGLE_QUOTE, SINGLE_QUOTE);

			// The same two value items are shared by the xmlns and attr items.
			xmlns.addChildren(attrDouble, attrSingle);
			attr.addChildren(attrDouble, attrSingle);

			// xmlns is listed before attr because attr's pattern would also match "xmlns:foo=",
			// reading "xmlns" as a namespace.
			startTag.addChildren(xmlns, attr);

			// A complete closing tag in one match, spaces allowed: "</ root >".
			SyntaxItem endTag = new SyntaxItem(2, "endTag", "</\\s*[^>\\s]+\\s*>");

			// Attaches comments, start tags and end tags to the xml scheme.
			lang.addChildren(comment, startTag, endTag);
		}

		{
			// html needs css and js to be registered first

			SyntaxScheme lang = registerLanguage("html", "htm");

			// HTML comments run from "<!--" to "-->".
			SyntaxItem comment = new SyntaxItem(2, "comment", "<!--", "-->");

			SyntaxItem startTag = new SyntaxItem(4, "startTag", "<[^>\\s/]+", "[/?]?>");
			// Unlike the xml version, names here have no 50-character cap, and the prefix uses a
			// lazy +?.
			SyntaxItem attr = new SyntaxItem("(?:([^\\s=\":]+?)(:))?([^\\s=\":]+\\s*?=\\s*)", new String[]{"namespace", "attrName", "attrName"});
			attr.addChildren(
					new SyntaxItem(2, "string", DOUBLE_QUOTE, DOUBLE_QUOTE),
					new SyntaxItem(2, "string", SINGLE_QUOTE, SINGLE_QUOTE)
			);

			startTag.addChild(attr);
			// Only the html start tag gets the style/script tag check; the xml start tag keeps
			// the default check that always passes.
			startTag.defaultType = StyleScriptTagHandler.INSTANCE;

			// The style content item has no start pattern. It ends at "</style>" in any letter
			// case (so "</STYLE>" counts) unless a backslash comes directly before it.
			SyntaxItem style = new SyntaxItem(4, "startTag", null, Pattern.compile("(?<!\\\\)</style>", Pattern.CASE_INSENSITIVE));
			// getLanguage returns copyScheme() of the registered css scheme, not the stored
			// object.
			SyntaxScheme css = getLanguage("css");
			// getLanguage returns null only when the key is missing, which happens here if the css
			// block is removed or placed after this one.
			if (css == null)
				throw new RuntimeException("CSS SyntaxScheme Not Found");
			css.mergeInto(lang, style);
			// Marked optional (children cut back at its end tag) after being handed to the css
			// copy; the flag is set on the same object that was passed in, so its state when
			// mergeInto runs is the unset one.
			style.optional = true;

			// Same shape as the style item, ending at "</script>" in any letter case.
			SyntaxItem script = new SyntaxItem(4, "startTag", null, Pattern.compile("(?<!\\\\)</script>", Pattern.CASE_INSENSITIVE));
			// The js scheme is registered earlier under "js", so this lookup succeeds while that
			// block stays above this one.
			SyntaxScheme js = getLanguage("js");
			if (js == null)
				throw new RuntimeException("JS SyntaxScheme Not Found");
			// As with css above, the script item is passed to mergeInto before its optional flag
			// is set.
			js.mergeInto(lang, script);
			script.optional = true;

			// The two items are grouped in the order style, then script.
			SyntaxItem[] alts = {
					style,
					script
			};

			// Assigned to the field directly; the smali type items use setBehind instead.
			startTag.behind = new SyntaxAlternatives(alts);

			// Same closing-tag pattern as in the xml scheme.
			SyntaxItem endTag = new SyntaxItem(2, "endTag", "</\\s*[^>\\s]+\\s*>");

			// Attaches comments, start tags and end tags to the html scheme.
			lang.addChildren(comment, startTag, endTag);
		}

		{
			// Smali scheme, registered under "smali".
			SyntaxScheme lang = registerLanguage(new String[]{"smali"});
			// Assigns this scheme's own colour pair to the "keyword" style.
			lang.putStyle("keyword", 0xFF000080, 0xFF97A7C0);
			// Smali comments start at any "#" and end at the end of the line.
			lang.addChild(new SyntaxItem(2, "comment", Pattern.compile("#"), EOL));
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);

			// An opcode at the start of a line, leading whitespace included. For "move/from16 v0",
			// "move" matches first and \b holds before "/", but (?![-/]) then fails. The regex
			// backtracks to the "move/from16" alternative, so an opcode is never cut short at a
			// "-" or "/".
			lang.addChild(new SyntaxItem("keyword", "(?:^\\s*)(?:start|end|handler|nop|move|move/from16|move/16|move-wide|move-wide/from16|move-wide/16|move-object|move-object/from16|move-object/16|move-result|move-result-wide|move-result-object|move-exception|const/4|const/16|const|const/high16|const-wide/16|const-wide/32|const-wide|const-wide/high16|const-string|const-string/jumbo|const-class|monitor-enter|monitor-exit|check-cast|instance-of|array-length|new-instance|new-array|filled-new-array|filled-new-array/range|fill-array-data|cmpl-float|cmpg-float|cmpl-double|cmpg-double|cmp-long|aget|aget-wide|aget-object|aget-boolean|aget-byte|aget-char|aget-short|aput|aput-wide|aput-object|aput-boolean|aput-byte|aput-char|aput-short|iget|iget-wide|iget-object|iget-boolean|iget-byte|iget-char|iget-short|iput|iput-wide|iput-object|iput-boolean|iput-byte|iput-char|iput-short|sget|sget-wide|sget-object|sget-boolean|sget-byte|sget-char|sget-short|sput|sput-wide|sput-object|sput-boolean|sput-byte|sput-char|sput-short|invoke-virtual|invoke-super|invoke-direct|invoke-static|invoke-interface|invoke-virtual/range|invoke-super/range|invoke-direct/range|invoke-static/range|invoke-interface/range|neg-int|not-int|neg-long|not-long|neg-float|neg-double|int-to-long|int-to-float|int-to-double|long-to-int|long-to-float|long-to-double|float-to-int|float-to-long|float-to-double|double-to-int|double-to-long|double-to-float|int-to-byte|int-to-char|int-to-short|add-int|sub-int|mul-int|div-int|rem-int|and-int|or-int|xor-int|shl-int|shr-int|ushr-int|add-long|sub-long|mul-long|div-long|rem-long|and-long|or-long|xor-long|shl-long|shr-long|ushr-long|add-float|sub-float|mul-float|div-float|rem-float|add-double|sub-double|mul-double|div-double|rem-double|add-int/2addr|sub-int/2addr|mul-int/2addr|div-int/2addr|rem-int/2addr|and-int/2addr|or-int/2addr|xor-int/2addr|shl-int/2addr|shr-int/2addr|ushr-int/2addr|add-long/2addr|sub-long/2addr|mul-long/2addr|div-long/2addr|rem-long/2addr|and-long/2addr|or-long/2addr|xor-long/2addr|shl-long/2addr|shr-long/2addr|ushr-long/2addr|add-float/2addr|sub-float/2addr|mul-float/2addr|div-float/2addr|rem-float/2addr|add-double/2addr|sub-double/2addr|mul-double/2addr|div-double/2addr|rem-double/2addr|add-int/lit16|rsub-int|mul-int/lit16|div-int/lit16|rem-int/lit16|and-int/lit16|or-int/lit16|xor-int/lit16|add-int/lit8|rsub-int/lit8|mul-int/lit8|div-int/lit8|rem-int/lit8|and-int/lit8|or-int/lit8|xor-int/lit8|shl-int/lit8|shr-int/lit8|ushr-int/lit8|iget-volatile|iput-volatile|sget-volatile|sput-volatile|iget-object-volatile|iget-wide-volatile|iput-wide-volatile|sget-wide-volatile|sput-wide-volatile|execute-inline|execute-inline/range|invoke-direct-empty|iget-quick|iget-wide-quick|iget-object-quick|iput-quick|iput-wide-quick|iput-object-quick|invoke-virtual-quick|invoke-virtual-quick/range|invoke-super-quick|invoke-super-quick/range|iput-object-volatile|sget-object-volatile|sput-object-volatile)+\\b(?![-/])", Pattern.MULTILINE));
			// Access flags and annotation words matched anywhere as whole words.
			lang.addChild(new SyntaxItem(2, "keyword", "\\b(?:system|value|name|accessFlags|public|private|protected|static|final|synchronized|volatile|bridge|transient|varargs|native|interface|abstract|strictfp|synthetic|annotation|enum|constructor|declared-synchronized)\\b"));
			// Directives at the start of a line, such as ".method", ".field" or ".end method".
			lang.addChild(new SyntaxItem("statement", "(?:^\\s*)\\.(?:end )?[a-z_\\-]*", Pattern.MULTILINE));
			// Branch, return and switch instructions, with the same line-start anchor and [-/]
			// guard as the opcode list.
			lang.addChild(new SyntaxItem("statement", "(?:^\\s*)(?:goto|goto/16|goto/32|if-eq|if-ne|if-lt|if-ge|if-gt|if-le|if-eqz|if-nez|if-ltz|if-gez|if-gtz|if-lez|return|return-void|return-wide|return-object|throw|packed-switch|sparse-switch|switch_[0-9]+)\\b(?![-/])", Pattern.MULTILINE));
			// Registers such as "v0" or "p1", and ranges such as "{p0..p2}". The lookbehind and
			// lookahead require whitespace, a comma or a brace on each side.
			lang.addChild(new SyntaxItem(2, "variable", "(?<=\\s|,|\\{)\\b([vp])[0-9]+\\b(?:\\.\\.([vp])[0-9]+\\b)?(?=\\s|,|\\})"));
			// "-0x5", "1.5f" and "10l" match. The lookbehind (?<![/$]) keeps "16" in "const/16"
			// and "1" in a name such as "Foo$1" from matching.
			lang.addChild(new SyntaxItem("number", "(?<![/$])-?\\b(?:0x[0-9a-z]+[tsl]?|[0-9]+(?:\\.[0-9]+)?[ftsl]?)\\b", 2));
			// Type descriptors: "I", "[[B" or "[Ljava/lang/String;". In
			// "Ljava/lang/Object;->toString()" the descriptor matches here and the behind item
			// takes "->toString" up to "(".
			SyntaxItem type = new SyntaxItem(2, "type", "(?<=[^A-Za-z0-9_\\[])(?:\\[*(?:[VCZBISJDF]|L[^\\s;]+?;))+(?=\\W)");
			// Whatever setBehind adds is coloured as an operator: text from optional
			// whitespace and -> up to the next ( or :, as in a field or method reference.
			type.setBehind(new SyntaxItem(2, "operator", "\\s*->.*?(?=[(:])"));
			// Adds the type item, with its attached "->" part, to the scheme.
			lang.addChild(type);
			// Labels such as ":cond_0", which need a non-word character before the colon.
			lang.addChild(new SyntaxItem(2, "label", "(?<=\\W):[0-9a-z_\\$]+(?=[^/0-9a-z_\\$])"));
		}

		{
			// Registered under the key "_code". Its items follow the smali scheme except for
			// narrower registers, simpler numbers, extra data and catch directives, and labels
			// found by prefix.
			SyntaxScheme lang = registerLanguage(new String[]{"_code"});
			// Assigns this scheme the same keyword colour pair as smali.
			lang.putStyle("keyword", 0xFF000080, 0xFF97A7C0);
			lang.addChild(new SyntaxItem(2, "comment", Pattern.compile("#"), EOL));
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);

			lang.addChild(new SyntaxItem("keyword", "(?:^\\s*)(?:start|end|handler|nop|move|move/from16|move/16|move-wide|move-wide/from16|move-wide/16|move-object|move-object/from16|move-object/16|move-result|move-result-wide|move-result-object|move-exception|const/4|const/16|const|const/high16|const-wide/16|const-wide/32|const-wide|const-wide/high16|const-string|const-string/jumbo|const-class|monitor-enter|monitor-exit|check-cast|instance-of|array-length|new-instance|new-array|filled-new-array|filled-new-array/range|fill-array-data|cmpl-float|cmpg-float|cmpl-double|cmpg-double|cmp-long|aget|aget-wide|aget-object|aget-boolean|aget-byte|aget-char|aget-short|aput|aput-wide|aput-object|aput-boolean|aput-byte|aput-char|aput-short|iget|iget-wide|iget-object|iget-boolean|iget-byte|iget-char|iget-short|iput|iput-wide|iput-object|iput-boolean|iput-byte|iput-char|iput-short|sget|sget-wide|sget-object|sget-boolean|sget-byte|sget-char|sget-short|sput|sput-wide|sput-object|sput-boolean|sput-byte|sput-char|sput-short|invoke-virtual|invoke-super|invoke-direct|invoke-static|invoke-interface|invoke-virtual/range|invoke-super/range|invoke-direct/range|invoke-static/range|invoke-interface/range|neg-int|not-int|neg-long|not-long|neg-float|neg-double|int-to-long|int-to-float|int-to-double|long-to-int|long-to-float|long-to-double|float-to-int|float-to-long|float-to-double|double-to-int|double-to-long|double-to-float|int-to-byte|int-to-char|int-to-short|add-int|sub-int|mul-int|div-int|rem-int|and-int|or-int|xor-int|shl-int|shr-int|ushr-int|add-long|sub-long|mul-long|div-long|rem-long|and-long|or-long|xor-long|shl-long|shr-long|ushr-long|add-float|sub-float|mul-float|div-float|rem-float|add-double|sub-double|mul-double|div-double|rem-double|add-int/2addr|sub-int/2addr|mul-int/2addr|div-int/2addr|rem-int/2addr|and-int/2addr|or-int/2addr|xor-int/2addr|shl-int/2addr|shr-int/2addr|ushr-int/2addr|add-long/2addr|sub-long/2addr|mul-long/2addr|div-long/2addr|rem-long/2addr|and-long/2addr|or-long/2addr|xor-long/2addr|shl-long/2addr|shr-long/2addr|ushr-long/2addr|add-float/2addr|sub-float/2addr|mul-float/2addr|div-float/2addr|rem-float/2addr|add-double/2addr|sub-double/2addr|mul-double/2addr|div-double/2addr|rem-double/2addr|add-int/lit16|rsub-int|mul-int/lit16|div-int/lit16|rem-int/lit16|and-int/lit16|or-int/lit16|xor-int/lit16|add-int/lit8|rsub-int/lit8|mul-int/lit8|div-int/lit8|rem-int/lit8|and-int/lit8|or-int/lit8|xor-int/lit8|shl-int/lit8|shr-int/lit8|ushr-int/lit8|iget-volatile|iput-volatile|sget-volatile|sput-volatile|iget-object-volatile|iget-wide-volatile|iput-wide-volatile|sget-wide-volatile|sput-wide-volatile|execute-inline|execute-inline/range|invoke-direct-empty|iget-quick|iget-wide-quick|iget-object-quick|iput-quick|iput-wide-quick|iput-object-quick|invoke-virtual-quick|invoke-virtual-quick/range|invoke-super-quick|invoke-super-quick/range|iput-object-volatile|sget-object-volatile|sput-object-volatile)+\\b(?![-/])", Pattern.MULTILINE));
			// Besides branches, this list also takes data and catch directives such as
			// ".pswitch_data" and ".end catch all" at line start.
			lang.addChild(new SyntaxItem("statement", "(?:^\\s*)(?:goto|goto/16|goto/32|if-eq|if-ne|if-lt|if-ge|if-gt|if-le|if-eqz|if-nez|if-ltz|if-gez|if-gtz|if-lez|return|return-void|return-wide|return-object|throw|\\.(?:end )?pswitch_data|\\.(?:end )?sswitch_data|\\.(?:end )?array_data|\\.(?:end )?catch(?: all)?|packed-switch|sparse-switch|switch_[0-9]+)\\b(?![-/])", Pattern.MULTILINE));
			// Only "v" registers count here; "p1" is not matched.
			lang.addChild(new SyntaxItem(2, "variable", "(?<=\\s|,|\\{)\\bv[0-9]+\\b(?:\\.\\.v[0-9]+\\b)?(?=\\s|,|\\})"));
			// Numbers without type suffixes. The lookbehind also excludes "-", so in "x-5" the "5"
			// is not matched.
			lang.addChild(new SyntaxItem("number", "(?<![-/$])-?\\b(?:0x[0-9a-z]+|[0-9]+)\\b", 2));
			SyntaxItem type = new SyntaxItem(2, "type", "(?<=[^A-Za-z0-9_\\[])(?:\\[*(?:[VCZBISJDF]|L[^\\s;]+?;))+(?=\\W)");
			type.setBehind(new SyntaxItem(2, "operator", "\\s*->.*?(?=[(:])"));
			lang.addChild(type);
			// (?i) applies from that point on, so "Label_1a" and "SWITCH_2" both match; names need
			// the label_ or switch_ prefix.
			lang.addChild(new SyntaxItem(2, "label", "\\b(?i)(?:label_|switch_)[0-9a-zA-Z$]+\\b"));
		}

		{
			// One scheme serves conf, prop, ini and cfg files.
			SyntaxScheme lang = registerLanguage("conf", "prop", "ini", "cfg");
			// Defines colours for the "mark" style, used by the last item of this scheme.
			lang.putStyle("mark", 0xFF0073BF, 0xFFA8C023);
			// MULTILINE lets "^" match at every line start, so "#" starts a comment only as the
			// first character of a line; a later "#" does not.
			lang.addChild(new SyntaxItem(2, "comment", Pattern.compile("^#", Pattern.MULTILINE), EOL));
			lang.addChild(lineComment);
			lang.addChild(stringDouble);
			lang.addChild(stringSingle);
			// The lazy .+? with the (?==) lookahead stops before the first "=", so "key=value"
			// yields "key".
			lang.addChild(new SyntaxItem(2, "variable", "^.+?(?==)"));
			lang.addChild(new SyntaxItem("mark", "^#(XXX|FIXME|TODO) .*", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE));
		}
	}

	/**
	 * Case-insensitive: "CPP" becomes "cpp" and finds the C scheme.
	 */
	public static SyntaxScheme getLanguage(String filetype) {
		// The lookup lower-cases its argument just as registerLanguage lower-cases its keys, so
		// both sides compare in lower case; a null filetype throws a NullPointerException here.
		SyntaxScheme lang = languages.get(filetype.toLowerCase());
		// Returns null for an unknown extension. Otherwise it hands back copyScheme() of the
		// stored scheme, never the map entry itself.
		return (lang == null) ? lang : lang.copyScheme();
	}

	/**
	 * Every extension given here maps to one and the same SyntaxScheme object, named after the whole
	 * list, e.g. "[c, cpp, cxx, h, hpp, hxx]". A later registration of an extension already
	 * present replaces the earlier mapping.
	 */
	private static SyntaxScheme registerLanguage(String... filetypes) {
		// For ("sh", "rc") the shared scheme is named "[sh, rc]".
		SyntaxScheme lang = new SyntaxScheme(Arrays.toString(filetypes));
		// Keys are stored lower-cased, so registering "JS" and asking for "js" reach the same
		// entry.
		for (String filetype : filetypes)
			languages.put(filetype.toLowerCase(), lang);
		return lang;
	}
}
