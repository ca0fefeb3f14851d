package com.calrovo.UIHelpers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Horizontal scroller of pages (the level packs), all in one row. Once a drag or fling ends it
 * snaps to the page nearest the middle of the view.
 */
public class SnapScrollPlane extends ScrollPane {

    private Table content;
    private float pageSpacing;
    private boolean snapPending;

    public SnapScrollPlane() {
        super(null);
        content = new Table();
        setActor(content);
        setScrollingDisabled(false, true);

        // A touch that ends, or that a drag takes over, leaves the pane to settle once it stops.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                snapPending = true;
            }
        });
    }

    // Space between two pages, for the pages already added and those still to come
    public void setPageSpacing(float pageSpacing) {
        this.pageSpacing = pageSpacing;
        for (Cell cell : content.getCells()) {
            cell.space(pageSpacing);
        }
        content.invalidate();
    }

    // Each page goes in the same row at its preferred size
    public void addPages(Table... pages) {
        for (Table page : pages) {
            content.add(page).space(pageSpacing);
        }
    }

    /**
     * Pages count from 1. Called before the first layout, so the scroller is laid out first
     * (before that there is nothing to scroll), and it opens on the page instead of sliding there.
     */
    public void setPage(int page) {
        validate();
        setScrollX(getPageScrollX((Table) content.getCells().get(page - 1).getActor()));
        updateVisualScroll();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // When the finger has let go and the fling has run out, settle on the nearest page.
        if (snapPending && !isPanning() && !isDragging() && !isFlinging()) {
            snapPending = false;
            snapToNearestPage();
        }
    }

    private void snapToNearestPage() {
        float nearestScrollX = getScrollX();
        float nearestDistance = Float.MAX_VALUE;
        for (Cell cell : content.getCells()) {
            float pageScrollX = getPageScrollX((Table) cell.getActor());
            if (Math.abs(pageScrollX - getScrollX()) < nearestDistance) {
                nearestDistance = Math.abs(pageScrollX - getScrollX());
                nearestScrollX = pageScrollX;
            }
        }
        setScrollX(nearestScrollX);
    }

    /**
     * The scroll that puts the middle of the page's padded content in the middle of the view. The
     * first pack's left padding and the last pack's right padding are left out, so they centre
     * too.
     */
    private float getPageScrollX(Table page) {
        return page.getX() + page.getPadLeft() + (page.getWidth() - page.getPadX()) / 2 - getWidth() / 2;
    }
}
