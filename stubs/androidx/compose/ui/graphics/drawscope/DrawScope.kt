// Stands in for Compose UI's DrawScope (Compose is not served): what a draw block draws in.
package androidx.compose.ui.graphics.drawscope

interface DrawScope
