/*
 * Single-method callback that receives the Match behind a clicked item.
 */
package app.branorio.southafricafootball

import app.branorio.southafricafootball.data.crawler.model.Match

interface ListViewItemClick {
    fun onItemClick(item: Match)
}
