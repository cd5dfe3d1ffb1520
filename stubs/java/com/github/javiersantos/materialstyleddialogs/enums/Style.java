// Stand-in for MaterialStyledDialogs' Style (com.github.javiersantos), which no registry serves:
// the header's look; HEADER_WITH_ICON shows the icon over the header drawable.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_ICON
}
