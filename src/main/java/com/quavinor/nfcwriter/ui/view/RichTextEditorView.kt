/*
 * Shows BBCode-style markup in an editable text field as formatted text while keeping the raw tags
 * in the buffer. Tags are hidden by zero-width spans and their contents are styled. Every text
 * change goes through a watcher that rebuilds the style spans and the checkbox images, then posts
 * a cleanup pass that removes stray brackets, unmatched tags and empty tag pairs. Formatting
 * commands, delete keys and checkbox taps edit the raw tags directly. They set the shared
 * isFormatting flag so the watcher does not react to their own edits, then re-render.
 */
package com.quavinor.nfcwriter.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Layout
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.AlignmentSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.quavinor.core.extension.getDrawable
import com.quavinor.nfcwriter.R
import java.util.Stack

/**
 * Keeps the markup as plain characters in the Editable, so getBBCode returns tags and text
 * together, and all rendering is spans laid over that one string.
 */
class RichTextEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Matches the opening and closing style and alignment tags, such as "[b]" or "[/right]".
         * Checkbox markers are not matched, so they are never hidden by HideTagSpan.
         */
        private val anyTagRegex = Regex("""\[/?(b|i|u|s|center|right)\]""")
        /**
         * The backreference makes the closing name match the opening one, so "[u][/u]" matches but
         * "[u][/b]" does not.
         */
        private val emptyPairRegex = Regex("""\[(b|i|u|s|center|right)\]\[/\1\]""")
        /**
         * Adds the checkbox markers "[ ]" and "[x]" to the tag pattern, so the cleanup keeps their
         * brackets instead of deleting them as strays.
         */
        private val wellFormedTagRegex = Regex("""\[/?(b|i|u|s|center|right)\]|\[ \]|\[x\]""")
    }

    /**
     * Re-entrancy guard. It is true while this class edits the buffer itself, which makes the
     * watcher skip those edits.
     */
    private var isFormatting = false
    private var isAdjustingSelection = false

    // --- Configuration ---
    data class EditorStyle(
        var checkboxOffDrawable: Drawable? = getDrawable(R.drawable.ic_checkbox_off),
        var checkboxOnDrawable: Drawable? = getDrawable(R.drawable.ic_checkbox_on),
        var checkboxSizeDp: Int = 20
    )

    /**
     * When null, reRenderCheckboxes returns at once and checkboxes show as their raw text.
     */
    private var currentStyle: EditorStyle? = EditorStyle()

    private val richTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Runs after every edit the user makes. The flag is set around the two render calls so
         * that any edit they cause does not recurse back into this method.
         */
        override fun afterTextChanged(s: Editable?) {
            if (isFormatting || s == null) return
            isFormatting = true
            renderBBCodeEngine(s)
            reRenderCheckboxes(s)
            isFormatting = false
            // Called only after the flag is cleared. The cleanup is posted, so it runs after this
            // change has finished.
            scheduleSafeCleanup()
            invalidate() 
        }
    }

    // --- Custom Spans ---
    class HideTagSpan : ReplacementSpan() {
        /**
         * Zero width and an empty draw make the tag characters take no space on screen, though
         * they stay in the text and in offsets.
         */
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?) = 0
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {}
    }

    init {
        gravity = Gravity.START or Gravity.TOP
        background = null
        setLineSpacing(dpToPx(6).toFloat(), 1f)
        letterSpacing = 0.05f
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // setAllowUndo is looked up by reflection on API 30 and above. Any failure is
                // swallowed, so the view still builds without it.
                val method = javaClass.getMethod("setAllowUndo", Boolean::class.javaPrimitiveType!!)
                method.invoke(this, true)
            } catch (e: Exception) {}
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            justificationMode = Layout.JUSTIFICATION_MODE_INTER_CHARACTER
        }
        parseXmlAttributes(attrs)
        addTextChangedListener(richTextWatcher)
        // Renders any text set from the layout before the listener sees a change. Checkbox images
        // are not applied here.
        text?.let { renderBBCodeEngine(it) }
    }

    // --- Safe Delete ---
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Covers delete from a hardware key. Soft keyboards go through the input connection below.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (handleSafeDelete()) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs) ?: return null
        // Wraps the keyboard's connection so that both ways a soft keyboard deletes one character
        // reach handleSafeDelete before the default handling.
        return object : InputConnectionWrapper(ic, true) {
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // Only a single-character backspace with no forward delete is intercepted. Larger
                // deletions pass through unchanged.
                if (beforeLength == 1 && afterLength == 0) {
                    if (handleSafeDelete()) return true
                }
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
            override fun sendKeyEvent(event: KeyEvent?): Boolean {
                if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                    if (handleSafeDelete()) return true
                }
                return super.sendKeyEvent(event)
            }
        }
    }

    /**
     * Stops backspace from eating hidden tag characters. It returns true only when the delete has
     * been consumed. On false, the caller's default delete runs at the cursor this method may have
     * moved.
     */
    internal fun handleSafeDelete(): Boolean {
        val editable = text ?: return false
        val start = selectionStart
        // A selection range, or a cursor at 0, is left to the default handling.
        if (start != selectionEnd) return false
        if (start <= 0) return false
        val str = editable.toString()
        val tagMatches = anyTagRegex.findAll(str).toList()
        // Finds a tag ending exactly at the cursor. For example, in "ab[b]c" with the cursor at 5,
        // "[b]" spans 2..4, so it matches.
        val matchBefore = tagMatches.firstOrNull { it.range.last + 1 == start }
        if (matchBefore != null) {
            var newCursorIndex = matchBefore.range.first
            var prevMatch = tagMatches.firstOrNull { it.range.last + 1 == newCursorIndex }
            // Walks back through tags that sit directly next to each other, so "[b][i]" is skipped
            // as one unit and the cursor lands before the whole chain.
            while (prevMatch != null) {
                newCursorIndex = prevMatch.range.first
                prevMatch = tagMatches.firstOrNull { it.range.last + 1 == newCursorIndex }
            }
            if (newCursorIndex > 0) {
                // In the "ab[b]c" example the cursor moves to 2, and the default delete then
                // removes the visible "b" rather than a bracket.
                setSelection(newCursorIndex)
                return false 
            } else {
                // Only hidden tags lie before the cursor, so the delete is consumed.
                setSelection(0)
                return true
            }
        }
        return false 
    }

    // --- Cleanup of broken or empty tags ---
    private fun scheduleSafeCleanup() {
        // Posted to the message queue, so it sees the text after the current edit and its watcher
        // call have finished.
        post {
            val editable = text ?: return@post
            val str = editable.toString()
            val hasEmptyTags = emptyPairRegex.containsMatchIn(str)
            // Cleanup runs when an empty pair exists or when this bracket count differs from the
            // total length of the well-formed matches.
            val bracketCount = str.count { it == '[' || it == ']' }
            
            // Count the characters that belong to valid tags
            val validTagRanges = wellFormedTagRegex.findAll(str).map { it.range }.toList()
            val validTagCharCount = validTagRanges.sumOf { it.last + 1 - it.first }

            if (hasEmptyTags || (bracketCount != validTagCharCount)) {
                // Removing the listener and setting the flag keep each delete below from starting
                // another render and another scheduled cleanup.
                removeTextChangedListener(richTextWatcher)
                isFormatting = true
                
                // 1. Clean up all dangling brackets NOT part of a valid tag pattern
                val currentStr = editable.toString()
                // These ranges are taken from the string before any deletion. Walking from the end
                // keeps them correct, because deleting at i only shifts positions after i, which
                // have already been checked.
                val validRanges = wellFormedTagRegex.findAll(currentStr).map { it.range }.toList()
                
                for (i in currentStr.length - 1 downTo 0) {
                    val char = currentStr[i]
                    if (char == '[' || char == ']') {
                        val isPartOfValidTag = validRanges.any { it.contains(i) }
                        if (!isPartOfValidTag) {
                            editable.delete(i, i + 1)
                        }
                    }
                }
                
                // 2. Find balanced tags and extract orphans using a Stack
                val newStr = editable.toString()
                val allMatches = anyTagRegex.findAll(newStr).toList()
                // One stack per tag name, so tags of different names may overlap without being
                // treated as mismatched.
                val stacks = mapOf(
                    "b" to Stack<MatchResult>(), "i" to Stack<MatchResult>(), "u" to Stack<MatchResult>(),
                    "s" to Stack<MatchResult>(), "center" to Stack<MatchResult>(), "right" to Stack<MatchResult>()
                )
                val orphans = mutableListOf<MatchResult>()
                
                for (m in allMatches) {
                    val tagRaw = m.value
                    // A closing tag pops the most recent opening tag of the same name. A closing
                    // tag with no open partner becomes an orphan.
                    if (tagRaw.startsWith("[/")) {
                        val tagName = tagRaw.substring(2, tagRaw.length - 1)
                        val stack = stacks[tagName]
                        if (stack != null && stack.isNotEmpty()) {
                            stack.pop() 
                        } else {
                            orphans.add(m) 
                        }
                    } else {
                        val tagName = tagRaw.substring(1, tagRaw.length - 1)
                        // Every name captured by anyTagRegex has a stack, so each opening tag is
                        // pushed.
                        stacks[tagName]?.push(m)
                    }
                }
                
                // Opening tags still on a stack after the scan were never closed, so they are
                // orphans too.
                for (stack in stacks.values) {
                    while (stack.isNotEmpty()) {
                        orphans.add(stack.pop())
                    }
                }
                
                // 3. Delete orphans from end to start to preserve index positions
                if (orphans.size > 1) {
                    // Deleting from the highest index down keeps the ranges of the orphans not yet
                    // deleted valid.
                    orphans.sortByDescending { it.range.first }
                }
                for (orphan in orphans) {
                    if (orphan.range.last + 1 <= editable.length) {
                        editable.delete(orphan.range.first, orphan.range.last + 1)
                    }
                }
                
                // 4. Clean up empty pairs safely
                var safeStr = editable.toString()
                // Repeats because removing one pair can expose another. For example,
                // "[i][b][/b][/i]" becomes "[i][/i]" after the first pass and is empty after the
                // second.
                while (emptyPairRegex.containsMatchIn(safeStr)) {
                    // Reversed so each deletion happens after the matches to its left, leaving
                    // their indices unchanged.
                    val matches = emptyPairRegex.findAll(safeStr).toList().reversed()
                    for (m in matches) {
                        if (m.range.last + 1 <= editable.length) {
                            editable.delete(m.range.first, m.range.last + 1)
                        }
                    }
                    safeStr = editable.toString()
                }

                // Spans are rebuilt here because the listener was removed for the edits above.
                renderBBCodeEngine(editable)
                reRenderCheckboxes(editable)
                isFormatting = false
                addTextChangedListener(richTextWatcher)
                invalidate()
            }
        }
    }

    // --- Core Engine ---
    private fun renderBBCodeEngine(editable: Editable) {
        // Clears every span of these types, whatever set it, so the result depends only on the
        // tags now in the text.
        editable.getSpans(0, editable.length, HideTagSpan::class.java).forEach { editable.removeSpan(it) }
        editable.getSpans(0, editable.length, StyleSpan::class.java).forEach { editable.removeSpan(it) }
        editable.getSpans(0, editable.length, UnderlineSpan::class.java).forEach { editable.removeSpan(it) }
        editable.getSpans(0, editable.length, StrikethroughSpan::class.java).forEach { editable.removeSpan(it) }
        editable.getSpans(0, editable.length, AlignmentSpan::class.java).forEach { editable.removeSpan(it) }

        val str = editable.toString()

        // Each stack holds the end index of an unclosed opening tag. A closing tag pairs with the
        // latest one, so nested tags of the same name close innermost first.
        val bStack = ArrayDeque<Int>()
        val iStack = ArrayDeque<Int>()
        val uStack = ArrayDeque<Int>()
        val sStack = ArrayDeque<Int>()
        val cStack = ArrayDeque<Int>()
        val rStack = ArrayDeque<Int>()

        for (match in anyTagRegex.findAll(str)) {
            val tag = match.value
            val start = match.range.first
            val end = match.range.last + 1

            // Every matched tag is hidden, including unpaired ones, until the cleanup pass removes
            // them.
            editable.setSpan(HideTagSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            when (tag) {
                // Style Tags
                "[b]" -> bStack.add(end)
                "[i]" -> iStack.add(end)
                "[u]" -> uStack.add(end)
                "[s]" -> sStack.add(end)
                "[/b]" -> {
                    if (bStack.isNotEmpty()) {
                        // For "[b]hi[/b]", "[b]" ends at 3 and "[/b]" starts at 5, so bold covers
                        // 3..5, the word "hi".
                        val openEnd = bStack.removeLast()
                        // The start > openEnd check skips an empty pair, which would give a
                        // zero-length span.
                        if (start > openEnd) editable.setSpan(StyleSpan(Typeface.BOLD), openEnd, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                "[/i]" -> {
                    if (iStack.isNotEmpty()) {
                        val openEnd = iStack.removeLast()
                        if (start > openEnd) editable.setSpan(StyleSpan(Typeface.ITALIC), openEnd, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                "[/u]" -> {
                    if (uStack.isNotEmpty()) {
                        val openEnd = uStack.removeLast()
                        if (start > openEnd) editable.setSpan(UnderlineSpan(), openEnd, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                "[/s]" -> {
                    if (sStack.isNotEmpty()) {
                        val openEnd = sStack.removeLast()
                        if (start > openEnd) editable.setSpan(StrikethroughSpan(), openEnd, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }

                // Alignment Tags (block logic applied to full lines)
                "[center]" -> cStack.add(end)
                "[/center]" -> {
                    if (cStack.isNotEmpty()) {
                        val openEnd = cStack.removeLast()
                        if (start > openEnd) {
                            // Align FULL paragraph: search backward for previous newline +1 and forward for next newline
                            val effectiveStart = str.lastIndexOf('\n', openEnd - 1) + 1
                            // The forward search starts at the closing tag, so a block that spans
                            // several lines covers all of them.
                            var effectiveEnd = str.indexOf('\n', start)
                            if (effectiveEnd == -1) effectiveEnd = str.length

                            editable.setSpan(
                                AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
                                effectiveStart, effectiveEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
                "[right]" -> rStack.add(end)
                "[/right]" -> {
                    if (rStack.isNotEmpty()) {
                        val openEnd = rStack.removeLast()
                        if (start > openEnd) {
                            // Align FULL paragraph: search backward for previous newline +1 and forward for next newline
                            val effectiveStart = str.lastIndexOf('\n', openEnd - 1) + 1
                            var effectiveEnd = str.indexOf('\n', start)
                            if (effectiveEnd == -1) effectiveEnd = str.length

                            editable.setSpan(
                                AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
                                effectiveStart, effectiveEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }
    }

    // --- Formatting ---
    private fun sanitizeIndex(editable: Editable, index: Int): Int {
        // Moves an index that falls strictly inside a tag to the nearer edge of that tag, so edits
        // never split a tag. Ties go to the end.
        val str = editable.toString()
        val matches = anyTagRegex.findAll(str)
        for (match in matches) {
            if (index > match.range.first && index < match.range.last + 1) {
                val distStart = index - match.range.first
                val distEnd = match.range.last + 1 - index
                // For "[b]" at 0..2, index 1 gives distances 1 and 2 and snaps to 0. Index 2 gives
                // 2 and 1 and snaps to 3.
                return if (distStart < distEnd) match.range.first else match.range.last + 1
            }
        }
        return index
    }

    /**
     * Wraps the selection in the tag for the given span type, or removes the tags when they
     * already enclose the selection exactly. Any other span type or style returns before the flag
     * is set.
     */
    fun toggleStyle(spanClass: Class<*>, styleType: Int = -1) {
        val editable = text ?: return
        var start = sanitizeIndex(editable, selectionStart)
        var end = sanitizeIndex(editable, selectionEnd)

        // A bare cursor, or a selection that collapses after snapping, is ignored.
        if (start == end) return

        val tagName = when {
            spanClass == StyleSpan::class.java && styleType == Typeface.BOLD -> "b"
            spanClass == StyleSpan::class.java && styleType == Typeface.ITALIC -> "i"
            spanClass == UnderlineSpan::class.java -> "u"
            spanClass == StrikethroughSpan::class.java -> "s"
            else -> return
        }
        
        val startTag = "[$tagName]"
        val endTag = "[/$tagName]"
        val str = editable.toString()

        isFormatting = true

        // Counts as wrapped only when the tags touch the selection on both sides. A selection
        // inside a larger bold run therefore gets new nested tags.
        val isWrapped = start >= startTag.length && end <= str.length - endTag.length &&
                        str.substring(start - startTag.length, start) == startTag &&
                        str.substring(end, end + endTag.length) == endTag

        if (isWrapped) {
            // The closing tag is deleted first so that the start-side index is still correct when
            // the opening tag is deleted.
            editable.delete(end, end + endTag.length)
            editable.delete(start - startTag.length, start)
            
            // Adjust selection properly
            val newStart = start - startTag.length
            // Both ends shift left by the length of the opening tag only. The closing tag lies
            // after end, so it does not move end.
            val newEnd = end - startTag.length
            setSelection(newStart, newEnd)
        } else {
            // Note: We must insert from the end backwards so start/end indices don't shift wrongly
            editable.insert(end, endTag)
            editable.insert(start, startTag)
            
            // Adjust selection properly
            val newStart = start + startTag.length
            // For a selection 2..5 and "[b]", the text between moves to 5..8 after both inserts.
            val newEnd = end + startTag.length
            setSelection(newStart, newEnd)
        }

        renderBBCodeEngine(editable)
        reRenderCheckboxes(editable)
        isFormatting = false
        invalidate()
    }

    /**
     * Rewrites the line holding the cursor: strips any alignment tags on it, then wraps it in the
     * tag for the alignment. An alignment other than center or opposite just removes the
     * alignment.
     */
    fun toggleAlignment(alignment: Layout.Alignment) {
        val editable = text ?: return
        val originalSelection = sanitizeIndex(editable, selectionStart)
        val str = editable.toString()
        
        // At index 0, lastIndexOf is searched from -1, returns -1, and the line starts at 0.
        val startOfLine = str.lastIndexOf('\n', originalSelection - 1) + 1
        val endOfLine = str.indexOf('\n', originalSelection).let { if (it == -1) str.length else it }
        var lineContent = str.substring(startOfLine, endOfLine)
        
        val tagToApply = when (alignment) {
            Layout.Alignment.ALIGN_CENTER -> "center"
            Layout.Alignment.ALIGN_OPPOSITE -> "right"
            else -> ""
        }

        isFormatting = true
        
        // Every alignment tag on the line is removed before the new one is applied, so a line
        // never holds two alignments.
        lineContent = lineContent.replace("[center]", "").replace("[/center]", "")
                                 .replace("[right]", "").replace("[/right]", "")
        
        var checkboxPrefix = ""
        // The checkbox prefix is kept outside the alignment tag, because reRenderCheckboxes only
        // finds markers at the very start of a line. For example, "[ ] [center]hi[/center]" with
        // ALIGN_OPPOSITE becomes "[ ] [right]hi[/right]".
        if (lineContent.startsWith("[ ] ") || lineContent.startsWith("[x] ")) {
            checkboxPrefix = lineContent.substring(0, 4)
            lineContent = lineContent.substring(4)
        }

        if (tagToApply.isNotEmpty()) {
            lineContent = "$checkboxPrefix[$tagToApply]$lineContent[/$tagToApply]"
        } else {
            lineContent = "$checkboxPrefix$lineContent"
        }

        editable.replace(startOfLine, endOfLine, lineContent)
        renderBBCodeEngine(editable)
        reRenderCheckboxes(editable)
        isFormatting = false
        invalidate()
    }

    // --- History (Undo / Redo) ---
    fun undo() {
        // Uses the text view's built-in undo menu action, so history is whatever the platform
        // editor has recorded.
        onTextContextMenuItem(android.R.id.undo)
    }

    fun redo() {
        onTextContextMenuItem(android.R.id.redo)
    }

    // --- Checkboxes ---
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Toggle a checkbox when the finger is lifted over it
        if (event.action == MotionEvent.ACTION_UP) {
            // Converts touch coordinates to layout coordinates by removing padding and adding the
            // scroll offset.
            val x = event.x.toInt() - totalPaddingLeft + scrollX
            val y = event.y.toInt() - totalPaddingTop + scrollY

            val textLayout = layout
            if (textLayout != null) {
                val line = textLayout.getLineForVertical(y)
                val offset = textLayout.getOffsetForHorizontal(line, x.toFloat())
                
                val editable = text
                if (editable != null) {
                    // Check for an ImageSpan around the tapped offset
                    val spans = editable.getSpans(
                        maxOf(0, offset - 1), 
                        minOf(editable.length, offset + 1), 
                        ImageSpan::class.java
                    )
                    
                    if (spans.isNotEmpty()) {
                        val str = editable.toString()
                        // Find start of line
                        val startOfLine = str.lastIndexOf('\n', offset - 1) + 1
                        val endOfLine = minOf(startOfLine + 4, str.length)
                        val lineStart = str.substring(startOfLine, endOfLine)
                        
                        // The tap only toggles when the line starts with a checkbox marker
                        // followed by a space. For example, "[x] done" becomes "[ ] done".
                        if (lineStart.startsWith("[ ] ") || lineStart.startsWith("[x] ")) {
                            val isChecked = lineStart.startsWith("[x] ")
                            val newPrefix = if (isChecked) "[ ] " else "[x] "
                            
                            isFormatting = true
                            // Replacing four characters with four keeps every later offset in
                            // place, so only the checkbox images are rebuilt.
                            editable.replace(startOfLine, startOfLine + 4, newPrefix)
                            reRenderCheckboxes(editable)
                            isFormatting = false
                            invalidate()
                            // Consuming the event keeps the default handling from also moving the
                            // cursor on this tap.
                            return true
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Adds an unchecked marker to the cursor's line, or removes an existing "[ ] " or "[x] "
     * marker. The flag is not set here, so the watcher also renders these edits and schedules a
     * cleanup.
     */
    fun toggleCheckbox() {
        val editable = text ?: return
        val selection = sanitizeIndex(editable, selectionStart)
        val str = editable.toString()
        
        val startOfLine = str.lastIndexOf('\n', selection - 1) + 1
        val endOfLine = str.indexOf('\n', selection).let { if (it == -1) str.length else it }
        val lineContent = str.substring(startOfLine, endOfLine)

        if (lineContent.startsWith("[ ] ") || lineContent.startsWith("[x] ")) {
            editable.delete(startOfLine, startOfLine + 4)
        } else {
            editable.insert(startOfLine, "[ ] ")
        }
        reRenderCheckboxes(editable) 
        invalidate()
    }

    private fun reRenderCheckboxes(editable: Editable) {
        val style = currentStyle ?: return
        // Every ImageSpan in the text is cleared, not just checkboxes, before markers at line
        // starts get fresh images.
        editable.getSpans(0, editable.length, ImageSpan::class.java).forEach { editable.removeSpan(it) }

        val str = editable.toString()
        val sizePx = dpToPx(style.checkboxSizeDp)

        // Multiline mode makes ^ match after each newline, so each line's leading marker is found.
        Regex("""(?m)^\[ \]""").findAll(str).forEach { match ->
            val drawable = style.checkboxOffDrawable?.constantState?.newDrawable() 
                ?: ContextCompat.getDrawable(context, R.drawable.ic_checkbox_off)
            drawable?.setBounds(0, 0, sizePx, sizePx)
            if (drawable != null) {
                editable.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), match.range.first, match.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        Regex("""(?m)^\[x\]""").findAll(str).forEach { match ->
            val drawable = style.checkboxOnDrawable?.constantState?.newDrawable()
                ?: ContextCompat.getDrawable(context, R.drawable.ic_checkbox_on)
            drawable?.setBounds(0, 0, sizePx, sizePx)
            if (drawable != null) {
                editable.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), match.range.first, match.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Only attributes present in the layout override the defaults in currentStyle. The typed array
     * is recycled in finally even if a read throws.
     */
    private fun parseXmlAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RichTextEditorView)
        try {
            ta.getDrawable(R.styleable.RichTextEditorView_checkboxOffDrawable)?.let { currentStyle?.checkboxOffDrawable = it }
            ta.getDrawable(R.styleable.RichTextEditorView_checkboxOnDrawable)?.let { currentStyle?.checkboxOnDrawable = it }
        } finally { ta.recycle() }
    }

    /**
     * Returns the raw buffer, tags included, because tags are only hidden and never removed.
     * Returns an empty string when there is no text.
     */
    fun getBBCode(): String = text?.toString() ?: ""

    fun setBBCode(code: String) {
        // Goes through setText, so the text watcher renders the new content.
        setText(code)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }

    /**
     * The result is truncated toward zero. For example, 20dp at a density of 2.625 is 52.5, which
     * becomes 52 px.
     */
    private fun dpToPx(dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()
}
